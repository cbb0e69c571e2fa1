package com.evberio.communication.biz.api;

import com.evberio.communication.entity.table.GroupBean;

/**
 * Supplies a single GroupBean, with no id or other argument.
 */
public interface GroupProvider {
    GroupBean getGroup();
}
