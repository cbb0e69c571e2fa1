/*
 * Reads and writes MessageRecentBean rows through a DAO that ensureDao creates lazily, and every
 * public method calls ensureDao first. Session lookup and the full list pass each friend session
 * through fillUserInfo. fillUserInfo copies avatar, age, gender, official flag and authentication
 * from WorkerUserDao and writes back a missing title. The read and delete methods log failures and
 * return null or 0 instead of throwing, while saveRecent and updateRecent let exceptions through.
 */
package com.evberio.employ.dao;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.entity.table.WorkerUserBean;

import java.util.List;

public class RecentMessageServiceImpl implements MessageRecentDao {
    private Dao<MessageRecentBean, Integer> recentDao;
    private String TAG = RecentMessageServiceImpl.class.getSimpleName();
    private WorkerUserDao userProvider=new WorkerUserDaoImpl();

    public RecentMessageServiceImpl() {
        super();
    }

    private void ensureDao() throws Exception {
        // Recreated when the DAO is null or its connection source reports closed, so a DAO kept
        // across a database close is not reused.
        if (this.recentDao == null || !this.recentDao.getConnectionSource().isOpen()) {
            this.recentDao = DatabaseManager.getInstance().getHelper()
                    .getDao(MessageRecentBean.class);
        }
    }

    @Override
    public final void saveRecent(MessageRecentBean bean) throws Exception {
        this.ensureDao();
        this.recentDao.create(bean);
    }

    @Override
    public final void updateRecent(MessageRecentBean bean) throws Exception {
        this.ensureDao();
        this.recentDao.update(bean);
    }

    @Override
    public final MessageRecentBean getRecentMessage(long sessionId, int sessionType) {
        MessageRecentBean bean = null;
        try {
            this.ensureDao();
            QueryBuilder<MessageRecentBean, Integer> builder = this.recentDao
                    .queryBuilder();
            Where<MessageRecentBean, Integer> where = builder.where();
            where.eq(MessageRecentBean.SESSIONTYPE, sessionType).and().eq(MessageRecentBean.SESSIONID, sessionId);
            builder.setWhere(where);
            // First row matching both session type and id, or null if there is none. Any failure,
            // including one inside fillUserInfo, yields null.
            bean = this.recentDao.queryForFirst(builder.prepare());
            this.fillUserInfo(bean);
        } catch (Exception e) {
            Log.i(this.TAG, "查询最近消息出现异常", e);
            bean = null;
        }
        return bean;
    }

    @Override
    public final List<MessageRecentBean> getAllRecent() {
        List<MessageRecentBean> beans = null;
        try {
            this.ensureDao();
            QueryBuilder<MessageRecentBean, Integer> builder = this.recentDao
                    .queryBuilder();
            // Latest send time first.
            builder.orderBy(MessageRecentBean.UPDATETIME, false);
            beans = this.recentDao.query(builder.prepare());
            if (beans != null) {
                // Each entry is filled with contact details. A failure while filling one aborts
                // the whole call and returns null.
                for (MessageRecentBean messageRecentBean : beans) {
                    this.fillUserInfo(messageRecentBean);
                }
            }
        } catch (Exception e) {
            Log.i(this.TAG, "查询所有历史消息出现异常", e);
            beans = null;
        }
        return beans;
    }

    @Override
    public final void deleteRecent(MessageRecentBean bean) {

        try {
            this.ensureDao();
            // Deletes by the bean's generated id; errors are only logged.
            this.recentDao.delete(bean);
        } catch (Exception e) {
            Log.i(this.TAG, "查询所有历史消息出现异常", e);
        }
    }

	private void fillUserInfo(MessageRecentBean recentBean) throws Exception {
        // Null and group rows come back untouched.
        if (recentBean == null || MessageRecentBean.GROUP_MESSAGE == recentBean.sessionType) {// 群聊
            return;
        }

        // 普通个人聊天
        if (MessageRecentBean.FRIEND_MESSAGE == recentBean.sessionType) {
			// 查询出用户信息填充字段信息(头像等信息)
            WorkerUserBean users = userProvider.getUserById(recentBean.sessionId);
            // Without a matching local user nothing is filled, and the in-memory fields keep their
            // defaults.
            if (users == null) {
                return;
            }
            // The title is written back to the database only when it is empty, so later reads skip
            // this update. For appId 3 it takes the real name, otherwise the nickname.
            if (recentBean != null && StringUtils2.isEmpty(recentBean.title)) {
                // 本地存的用户名为空，更新本地存储
                recentBean.title = "3".equals(users.appId) ? users.realName : users.nickName;
                this.updateRecent(recentBean);
            }
            // The thumbnail is preferred; the full avatar is used only when the thumbnail is
            // empty.
            recentBean.headUrl=(StringUtils2.isEmpty(users.thumbHeadUrl))?users.headUrl:users.thumbHeadUrl;
            recentBean.age = users.age;
            recentBean.gender = users.gender;
            // official becomes 1 only when the user's type equals UserType.system, value 3.
            recentBean.official = (ChatUserBean.UserType.system.getValue() == users.type) ? 1:0;
            recentBean.authenticated = users.authenticated;
        }
    }

    /**
     * 获取最近消息记录的总条数
     * @return
     */
    @Override
    public final long getUnreadCount() {
        long total = 0;
        try {
            this.ensureDao();
            // Counts all recent rows rather than unread messages, and returns 0 on failure.
            total = this.recentDao.countOf();
        } catch (Exception e) {
            LogUtil.e(TAG, "查询最近聊天消息条数出现异常");
        }
        return total;
    }

    /**
     * 获取最近联系人列表
     * @return
     */
    @Override
    public final List<MessageRecentBean> getRecentSessions() {
        List<MessageRecentBean> result = null;
        try {
            this.ensureDao();
            QueryBuilder<MessageRecentBean, Integer> builder = this.recentDao
                    .queryBuilder();
            // Same newest-first order as getAllRecent but without fillUserInfo, so only stored
            // columns are set. Returns null on failure.
            builder.orderBy(MessageRecentBean.UPDATETIME, false);
            result = this.recentDao.query(builder.prepare());
        } catch (Exception e) {
            LogUtil.e(TAG, "获取最近聊天消息条数出现异常");
        }
        return result;
    }

}
