/*
 * Stores chat users as WorkerUserBean rows through ORMLite, looked up by the userId column.
 * findUserByPacket upserts a user from a FromExtension packet and lets exceptions propagate, while
 * getUserById, saveUser and updateUser log failures instead. On upsert, the chat name comes from
 * realName when appId is "3" and from nickName otherwise; on read, only the "3" case is applied
 * again. saveUser and updateUser normalize spellName before they write.
 */
package com.evberio.employ.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.employ.entity.table.WorkerUserBean;
import com.evberio.xmpp.packet.FromExtension;

import java.util.Locale;

/**
 * 工人用户dao实现。
 */
@SuppressWarnings("rawtypes")
public class WorkerUserDaoImpl implements WorkerUserDao {
	private String tag = WorkerUserDaoImpl.class.getSimpleName();
	Dao<WorkerUserBean, Integer> userdao = null;

	/**
	 * 
	 * 方法<br>
	 * 作用：获取用户。<br>
	 */
	@Override
	public WorkerUserBean getUserById(long targetId) {
		return queryUserById(targetId);
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：插入或者更新用户对象。<br>
	 * 
	 * @throws Exception
	 */
	@Override
	public WorkerUserBean findUserByPacket(FromExtension xData) throws Exception {
		boolean isExist = false;
		openDao();
		long targetId = xData.getUserId();
		QueryBuilder<WorkerUserBean, Integer> builder = userdao.queryBuilder();
		builder.setWhere(builder.where().eq("userId", targetId));
		// Finds the first row with this userId. If there is none, a new bean is filled and created
		// below; if there is one, that row is filled and updated and keeps its id.
		WorkerUserBean traceUser = userdao.queryForFirst(builder.prepare());
		if (traceUser == null) {
			traceUser = new WorkerUserBean();
			isExist = false;
		}
		else {
			isExist = true;
		}
		traceUser.userId = targetId;
		traceUser.age = xData.getAge();
		traceUser.appId = xData.getAppId();
		traceUser.realName = xData.getRealname();
		traceUser.nickName = xData.getNickname();
		// 设置聊天名称
		if ("3".equals(traceUser.appId)) {
			traceUser.chatName = traceUser.realName;
		}
		else {
			traceUser.chatName = traceUser.nickName;
		}
		traceUser.gender = xData.getGender();
		traceUser.thumbHeadUrl = xData.getHeadUrl();
		traceUser.authenticated = xData.getAuthenticated();
		// type is set only when official is 1; otherwise an existing row keeps its stored type and
		// a new bean keeps its default.
		if (xData.getOfficial() == 1) {
			traceUser.type = ChatUserBean.UserType.system.getValue();
		}

		if (!isExist) {
			userdao.create(traceUser);
		}
		else {
			userdao.update(traceUser);
		}
		return traceUser;
	}

	@Override
	public void updateUser(ChatUserBean userBean) {
		WorkerUserBean user = (WorkerUserBean) userBean;
		try {
			openDao();
			if (user != null) {
				// spellName is lowercased with the default locale, so "Abc" becomes "abc"; when
				// StringUtils2.isEmpty reports the name or its trimmed form as empty, it becomes
				// "#".
				if (!StringUtils2.isEmpty(user.spellName) && !StringUtils2.isEmpty(user.spellName.trim())) {
					String spellName = user.spellName.toLowerCase(Locale.getDefault());
					user.spellName = spellName;
				}
				else {
					user.spellName = "#";
				}
				userdao.update(user);
			}
		}
		catch (Exception e) {
			LogUtil.e(tag, "更新用户单条数据出现异常：" + e);
		}
	}

	/**
	 * Fetches the Dao again when none is held or when its connection source has closed.
	 */
	private void openDao() throws Exception {
		if (userdao == null || !userdao.getConnectionSource().isOpen()) {
			userdao = DatabaseManager.getInstance().getHelper().getDao(WorkerUserBean.class);
		}
	}

	/**
	 * 
	 * 方法<br>
	 * 作用：查询用户单条数据。<br>
	 */
	@SuppressWarnings("unchecked")
	private WorkerUserBean queryUserById(long targetId) {
		WorkerUserBean user = null;
		try {
			openDao();
			QueryBuilder<WorkerUserBean, Integer> builder = userdao.queryBuilder();
			builder.setWhere(builder.where().eq("userId", targetId));
			PreparedQuery<WorkerUserBean> query = builder.prepare();
			user = userdao.queryForFirst(query);
			// Uses realName as chatName again for appId "3"; other users keep the chatName that
			// was stored.
			if (user != null) {
				String userId = user.appId;
				// 设置聊天名称
				if ("3".equals(userId)) {
					user.chatName = user.realName;
				}
			}
		}
		catch (Exception e) {
			// Exceptions are swallowed, and the method returns whatever it had found, which is
			// null when the query itself failed.
			LogUtil.e();
		}
		return user;
	}

	@Override
	public void saveUser(WorkerUserBean user) {
		try {
			openDao();
			if (user != null) {
				// Same spellName rule as updateUser: the name is lowercased with the default
				// locale, and "#" is used when it is empty or blank.
				if (!StringUtils2.isEmpty(user.spellName) && !StringUtils2.isEmpty(user.spellName.trim())) {
					String spellName = user.spellName.toLowerCase(Locale.getDefault());
					user.spellName = spellName;
				}
				else {
					user.spellName = "#";
				}
			}
			// create runs whether or not a row with this userId already exists; findUserByPacket
			// is the path that looks the user up first.
			userdao.create(user);
		}
		catch (Exception e) {
			LogUtil.e(tag, "保存用户数据出现异常：" + e);
		}
	}

}
