/*
 * Extends the chat user DAO for WorkerUserBean with an insert method and an update method that
 * takes any ChatUserBean.
 */
package com.evberio.employ.dao;

import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.employ.entity.table.WorkerUserBean;

public interface WorkerUserDao extends ChatUserDao<WorkerUserBean> {
	void saveUser(WorkerUserBean user);
	void updateUser(ChatUserBean user);
}
