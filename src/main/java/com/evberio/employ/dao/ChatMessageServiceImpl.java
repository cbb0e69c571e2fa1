/*
 * Stores, reads, marks and deletes chat messages in a DAO picked by prefix and session id, and
 * keeps the matching MessageRecentBean in step. Saving and updating write the message row first,
 * then call updateRecent. updateRecent maps the prefix to a session type, loads or creates the
 * recent row, copies the message's display text, type and send time into it, and may add to the
 * unread count. When a delete leaves a session empty, its recent row is handed to RecentSyncThread
 * instead. Each instance builds its own recent-row and user helpers, and every method shares them.
 */
package com.evberio.employ.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.PreparedUpdate;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.entity.table.WorkerUserBean;

import java.util.List;

public class ChatMessageServiceImpl implements ChatMessageDao {

    private String tag = ChatMessageServiceImpl.class.getSimpleName();
    private MessageRecentDao recentService = new RecentMessageServiceImpl();
    private WorkerUserDao userProvider = new WorkerUserDaoImpl();

    public ChatMessageServiceImpl() {
        super();
    }

    @Override
    public final MessageRecentBean saveMessage(String prefix, String sessionId, ChatMessageBean bean) throws Exception {
        // If create throws, for example on a duplicate packetId, the exception escapes before the
        // recent row is touched. Passing update=true lets the message count toward unread.
        ChatMessageUtil.getInstance().getChatDao(prefix, sessionId).create(bean);
        return this.updateRecent(prefix, sessionId, bean, true);
    }

    @Override
    public final List<ChatMessageBean> loadMessagesSince(String prefix, String sessionId, long offset) {
        List<ChatMessageBean> ts = null;
        try {
            Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
            QueryBuilder<ChatMessageBean, Integer> queryBuilder = chatdao.queryBuilder();
            // Newest first by generated id, so offset 0 gives the latest 15 messages and offset 15
            // the next 15 older ones. Returns null if the query fails.
            queryBuilder.orderBy("id", false);
            queryBuilder.offset(offset).limit(15);
            PreparedQuery<ChatMessageBean> query = queryBuilder.prepare();
            ts = chatdao.query(query);
        } catch (Exception e) {
            Log.e(tag, "查询聊天信息出现异常", e);
        }
        return ts;
    }

    @Override
    public final long countMessages(String prefix, String sessionId) {
        long total = 0;
        try {
            // Returns 0 when counting fails, which callers cannot tell apart from an empty
            // session.
            total = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId).countOf();
        } catch (Exception e) {
            Log.e(tag, "查询聊天数据总数出现异常", e);
        }
        return total;
    }

    @Override
    public final void updateMessage(String prefix, String sessionId, ChatMessageBean bean) throws Exception {
        ChatMessageUtil.getInstance().getChatDao(prefix, sessionId).update(bean);
        // Passes update=false, so editing a message refreshes the preview and time without adding
        // to unread.
        this.updateRecent(prefix, sessionId, bean, false);
    }

    @Override
    public final ChatMessageBean findMessage(String prefix, String sessionId, String packetId) throws Exception {
        Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
        // packetId is unique in the table, so at most one row matches.
        List<ChatMessageBean> ts = chatdao.queryForEq(ChatMessageBean.PACKETID, packetId);
        return ts != null && !ts.isEmpty() ? ts.get(0) : null;
    }

    /**
     * 重新更新最近消息记录
     * 
     * @param prefix
     * @param sessionId
     * @param bean
     * @param update 是否为新消息
     * @throws Exception
     */
    private synchronized MessageRecentBean updateRecent(String prefix, String sessionId, ChatMessageBean bean, boolean update)
            throws Exception {
        // The method is synchronized so that two threads using this instance cannot both read the
        // same unreadNum and lose an increment. Only the exact prefix group_msg_ maps to 200, and
        // every other prefix becomes 100. The value is then parsed back from the string.
        if ("group_msg_".equals(prefix)) {
            prefix = MessageRecentBean.GROUP_MESSAGE + "";
        } else {
            prefix = MessageRecentBean.FRIEND_MESSAGE + "";
        }
        // A non-numeric sessionId makes Long.parseLong throw, and the exception reaches the
        // caller.
        MessageRecentBean recent = this.recentService.getRecentMessage(Long.parseLong(sessionId), Integer.parseInt(prefix));
        boolean isnew = false;
        if (recent == null) {
            recent = new MessageRecentBean();
            isnew = true;
        }
        // Session type and id are rewritten even on an existing row, so both the insert and update
        // branches store the same key.
        recent.sessionType = Integer.parseInt(prefix);
        recent.sessionId = Long.parseLong(sessionId);
        // 最早消息
        recent.earlyMsg = ChatMessageXml.getDisplayText(EmployApplication.getInstance().getApplicationContext(), bean);
        recent.msgType = bean.type;
        // The recent list sorts by this field, so the session is placed according to this
        // message's send time.
        recent.updateTime = bean.sendTime;

        // Only new messages count. In a group every new message counts; in a one-to-one session
        // only those whose sender equals the session id. Example: session 42, update true,
        // bean.from 42 and isRead 0 turn unreadNum n into n+1, while a message whose from is not
        // 42 leaves it at n.
        boolean isMsgFrom = update && (MessageRecentBean.GROUP_MESSAGE == recent.sessionType || (MessageRecentBean.FRIEND_MESSAGE == recent.sessionType && bean.from == recent.sessionId));
        boolean isShouldUpgrade = isMsgFrom && bean.isRead == 0;

        if (isShouldUpgrade) {
            recent.unreadNum = recent.unreadNum + 1;
        }
        if (isnew) {
            // Only new one-to-one rows get a title here. It is the real name when the user's appId
            // is 3 and the real name is non-empty, otherwise the nickname. If the user is not
            // found, the title stays unset.
            if (MessageRecentBean.FRIEND_MESSAGE == recent.sessionType) {
                // 个人最近消息标题名
                WorkerUserBean users = userProvider.getUserById(recent.sessionId);

                if (users != null) {
                    recent.title = (!StringUtils2.isEmpty(users.realName) && "3".equals(users.appId)) ? users.realName : users.nickName;
                }
            }
            // Inserts when getRecentMessage found no row and updates otherwise.
            recentService.saveRecent(recent);
        } else {
            recentService.updateRecent(recent);
        }
        return recent;
    }

    /**
     * 将指定发送者发来的未读消息标记为已读
     * @param prefix
     * @param sessionId
     * @param packetId 消息发送者id
     * @throws Exception
     */
    @Override
    public final void deleteMessages(String prefix, String sessionId, String packetId) throws Exception {
        // packetId is matched against the from column, so it must hold the sender's user id. Rows
        // that are already read, have a non-zero sendFailCode or an isSend other than 1 are left
        // alone. Any error is logged and swallowed.
        try {
            Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
            UpdateBuilder<ChatMessageBean, Integer> updateBuilder = chatdao.updateBuilder();
            // 该字段设置要修改的字段名称和字段的值
            updateBuilder.updateColumnValue(ChatMessageBean.ISREAD, 1);

            // 类似where，设置需要更新数据的where条件
            Where<ChatMessageBean, Integer> where = updateBuilder.where();
            where.eq(ChatMessageBean.SENDFAILCODE, 0).and().eq(ChatMessageBean.ISSEND, 1).and()
                    .eq(ChatMessageBean.FROM, packetId).and().eq(ChatMessageBean.ISREAD, 0);

            PreparedUpdate<ChatMessageBean> update = updateBuilder.prepare();
            chatdao.update(update);

        } catch (Exception e) {
            Log.e(tag, "修改消息状态出现异常", e);
        }
    }

    /**
     * 获取最后消息记录
     * @param prefix
     * @param sessionId
     * @throws Exception
     */
    @Override
    public final ChatMessageBean loadMessage(String prefix, String sessionId) throws Exception {
        ChatMessageBean bean = null;
        Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
        QueryBuilder<ChatMessageBean, Integer> chatQuery = chatdao.queryBuilder();
        // No orderBy is set, so this takes the row at position count minus one in query order. It
        // is returned only when isDelivered is not 2 and from equals the session id; otherwise the
        // method returns null.
        chatQuery.offset(chatdao.countOf()-1).limit(1L);
        bean = chatdao.queryForFirst(chatQuery.prepare());
        if (bean == null || bean.isDelivered == 2){//消息是已经读过的消息，不高亮
            return null;
        } else if (bean.from == Long.parseLong(sessionId)) {  //收到对方发来的消息，消息颜色高亮
            return bean;
        } else {
            return null;
        }
    }

    /**
     * 删除id小于指定值的聊天缓存
     * @param prefix
     * @param sessionId
     * @param sendtime 消息id上限
     */
    @Override
    public final void updateSendStatus(String prefix, String sessionId, long sendtime) {
        // Deletes every row whose generated id is below the bound. For example, sendtime 100
        // removes ids 1 to 99 and keeps 100 onward. Errors are logged without the exception.
        try {
            Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
            DeleteBuilder<ChatMessageBean, Integer> builder = chatdao.deleteBuilder();
            Where<ChatMessageBean, Integer> where = builder.where();
            where.lt("id", sendtime);
            builder.setWhere(where);
            chatdao.delete(builder.prepare());
        } catch (Exception e) {
            LogUtil.e(tag, "删除聊天缓存内容出现异常");
        }
    }

    /**
     * 按偏移量获取单条消息
     * @param prefix
     * @param sessionId
     * @param id 偏移量
     * @return
     */
    @Override
    public final ChatMessageBean getMessageById(String prefix, String sessionId, long id) {
        ChatMessageBean t = null;
        try {
            Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
            QueryBuilder<ChatMessageBean, Integer> builder = chatdao.queryBuilder();
            // The id argument is a row offset, not the generated key: id 0 returns the first row
            // in query order. Null comes back when the offset is past the end or the query fails.
            builder.offset(id).limit(1);
            t = chatdao.queryForFirst(builder.prepare());
        } catch (Exception e) {
            LogUtil.e(tag, "删除聊天内容出现异常");
        }
        return t;
    }

    /**
     * 删除指定消息
     * @param prefix
     * @param sessionId
     * @param packetId
     * @throws Exception
     */
    @Override
    public final void deleteMessage(String prefix, String sessionId, String packetId) throws Exception {
        Dao<ChatMessageBean, Integer> chatdao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
        DeleteBuilder<ChatMessageBean, Integer> deleteBuilder = chatdao.deleteBuilder();
        Where<ChatMessageBean, Integer> where = deleteBuilder.where();
        where.eq(ChatMessageBean.PACKETID, packetId);
        // Runs the delete with the where clause set above, removing the row with that packetId if
        // one exists.
        deleteBuilder.delete();
        QueryBuilder<ChatMessageBean, Integer> messageBuilder = chatdao.queryBuilder();
        // Whatever row is now last becomes the session's preview. It is refreshed with
        // update=false, so unread is not raised.
        messageBuilder.offset(chatdao.countOf()-1).limit(1);
        ChatMessageBean chatMessage = chatdao.queryForFirst(messageBuilder.prepare());
        if (chatMessage != null) {
            this.updateRecent(prefix, sessionId, chatMessage, false);
        } else {
            // Same prefix-to-session-type mapping as updateRecent.
            prefix = "group_msg_".equals(prefix) ? MessageRecentBean.GROUP_MESSAGE + "" : MessageRecentBean.FRIEND_MESSAGE + "";
            // The recent row found for the emptied session goes to RecentSyncThread, which runs
            // the cache cleanup on its own thread so this call returns without waiting.
            MessageRecentBean messageRecent = recentService.getRecentMessage(Long.parseLong(sessionId),Integer.parseInt(prefix));
            // 会话已无消息，在后台处理该会话的最近消息记录
            new RecentSyncThread(this,messageRecent).start();
        }
    }
    
    /**
     * @param prefix
     * @param sessionId
     * @param type
     * @throws Exception
     */
    @Override
    public final List<ChatMessageBean> loadMessages(String prefix, String sessionId, int type) throws Exception {
        // Returns every stored message with the given MessageType value, in no explicit order.
        // Errors propagate.
        Dao<ChatMessageBean, Integer> chatDao = ChatMessageUtil.getInstance().getChatDao(prefix, sessionId);
        QueryBuilder<ChatMessageBean, Integer> builder = chatDao.queryBuilder();
        Where<ChatMessageBean, Integer> where = builder.where();
        where.eq(ChatMessageBean.TYPE, type);
        List<ChatMessageBean> chatMessageBeans = chatDao.query(builder.prepare());
        return chatMessageBeans;
    }
}
