package com.evberio.communication.communication.activity;

import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.FromExtension;
import com.j256.ormlite.dao.Dao;

import java.util.List;

/** The app's DAOs (employ, not in the build yet) over the area's chat tables: only what the chat calls. */
class ChatTestStore implements ChatMessageDao, ChatUserDao<ChatUserBean> {

	static Dao<ChatMessageBean, Integer> table(String prefix, String chatId) {
		return ChatMessageUtil.getInstance().getChatDao(prefix, chatId);
	}

	public ChatMessageBean findMessage(String prefix, String chatId, String packetId) throws Exception {
		List<ChatMessageBean> found = table(prefix, chatId).queryForEq(ChatMessageBean.PACKETID, packetId);
		return found.isEmpty() ? null : found.get(0);
	}

	public MessageRecentBean saveMessage(String prefix, String chatId, ChatMessageBean bean) throws Exception {
		table(prefix, chatId).create(bean);
		MessageRecentBean recent = new MessageRecentBean();
		recent.sessionType = MessageRecentBean.FRIEND_MESSAGE;
		recent.title = chatId;
		recent.earlyMsg = bean.msgData;
		return recent;
	}

	public void updateMessage(String prefix, String chatId, ChatMessageBean bean) throws Exception {
		table(prefix, chatId).update(bean);
	}

	public long countMessages(String prefix, String chatId) {
		try {
			return table(prefix, chatId).countOf();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public List<ChatMessageBean> loadMessagesSince(String prefix, String chatId, long offset) {
		try {
			return table(prefix, chatId).queryBuilder().orderBy("id", false).offset(offset).limit(15L).query();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public List<ChatMessageBean> loadMessages(String prefix, String chatId, int limit) { return null; }
	public ChatMessageBean loadMessage(String prefix, String chatId) { return null; }
	public void deleteMessage(String prefix, String chatId, String packetId) {}
	public void deleteMessages(String prefix, String chatId, String packetId) {}
	public void updateSendStatus(String prefix, String chatId, long id) {}
	public ChatMessageBean getMessageById(String prefix, String chatId, long id) { return null; }

	public ChatUserBean getUserById(long userId) {
		ChatUserBean user = new ChatUserBean();
		user.userId = userId;
		user.appId = "3";
		user.nickName = "求职者" + userId;
		return user;
	}

	public ChatUserBean findUserByPacket(FromExtension from) { return null; }
	public void saveUser(ChatUserBean user) {}
}
