/*
 * Opens a user's database. It first initialises that user's cache directory, then gives
 * DatabaseManager the user id, DbConfig.dbVersion and a TableCreateCallback listing three entity
 * tables. The method is synchronized, so two concurrent calls run one after another.
 */
package com.evberio.employ.common.app;

import android.content.Context;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.entity.table.NearZpBean;
import com.evberio.employ.entity.table.WorkerUserBean;

import java.util.ArrayList;
import java.util.List;

public final class UserDbSetup {

	/**
	 * 打开用户数据库
	 */
	public synchronized static void initUserDatabase(final Context context,
			String userId) {
		// Returns at once when this user's database is already the open one. A null or empty
		// userId never takes this shortcut.
		if (!StringUtils2.isEmpty(userId)
				&& userId.equals(DatabaseManager.getInstance().getDbName())) {
			return;
		}
		CacheDirectory.getInstance(context).initUser(userId);

		// 进行创建数据表
		TableCreateCallback callback = new TableCreateCallback();
		// Any new entity table must be added to this list, or it will not be created.
		List<Class<?>> tables = new ArrayList<Class<?>>();
		tables.add(WorkerUserBean.class);
		tables.add(NearZpBean.class);
		tables.add(MessageRecentBean.class);

		callback.setTables(tables);
		DatabaseManager.getInstance().init(context, userId, DbConfig.dbVersion,
				callback);
	}
}
