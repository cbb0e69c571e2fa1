/*
 * Stores and queries recent-conversation entries. It saves, updates and deletes single
 * MessageRecentBean rows, counts unread items, lists entries, and fetches one by chat object id
 * and session type.
 */
package com.evberio.communication.biz.api;

import com.evberio.communication.entity.table.MessageRecentBean;

import java.util.List;

public interface MessageRecentDao {

    void saveRecent(MessageRecentBean bean) throws Exception;
    void updateRecent(MessageRecentBean recent) throws Exception;
    void deleteRecent(MessageRecentBean bean);

    long getUnreadCount();
    List<MessageRecentBean> getAllRecent();
    List<MessageRecentBean> getRecentSessions();
    MessageRecentBean getRecentMessage(long chatObjId, int sessionType);
}
