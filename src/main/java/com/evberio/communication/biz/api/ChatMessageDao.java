/*
 * Declares storage operations for chat messages, each keyed by a table prefix and a chat id. The
 * message code in the xmpp package passes "friend_msg_" or "group_msg_" as dbPrefix and a peer or
 * group id as chatId.
 */
package com.evberio.communication.biz.api;

import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;

import java.util.List;

public interface ChatMessageDao {
    ChatMessageBean findMessage(String dbPrefix, String chatId, String packetId) throws Exception;
    List<ChatMessageBean> loadMessages(String dbPrefix, String chatId, int limit) throws Exception;
    ChatMessageBean loadMessage(String dbPrefix, String chatId) throws Exception ;

    /**
     * Saving returns the recent-conversation entry. IncomingMessageHandler reads earlyMsg, title
     * and sessionType from it and fills in sender details.
     */
    MessageRecentBean saveMessage(String dbPrefix, String chatId, ChatMessageBean chatMessage) throws Exception;

    void deleteMessage(String dbPrefix, String chatId, String packetId) throws Exception;
    void deleteMessages(String dbPrefix, String chatId, String packetId) throws Exception;
    void updateMessage(String dbPrefix, String chatId, ChatMessageBean chatMessageBean) throws Exception;
    void updateSendStatus(String dbPrefix, String chatId, long id);

    long countMessages(String dbPrefix, String chatId);
    ChatMessageBean getMessageById(String dbPrefix, String chatId, long id);

    List<ChatMessageBean> loadMessagesSince(String dbPrefix, String chatId, long sendTime);
}
