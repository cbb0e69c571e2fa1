package com.evberio.communication.biz.api;

import com.evberio.xmpp.packet.FromExtension;

/**
 * Supplies the current user's details as a FromExtension.
 */
public interface CurrentUserProvider {
    FromExtension getUser();
}
