/*
 * Holds one process-wide DatabaseHelper behind a lazily created singleton. init builds the helper
 * only if none exists, and getHelper throws until then. release closes and clears the helper, so a
 * later init can open another database.
 */
package com.evberio.common.database;

import android.content.Context;

/**
 * 数据库信息管理类
 */
public class DatabaseManager {
	/** 数据库manager对象 **/
	private static volatile DatabaseManager instance;
	/** 数据库帮助类 **/
	private DatabaseHelper helper;
	/** 数据库名称 **/
	private String dbName;

	/**
	 * 得到对象
	 */
	public static DatabaseManager getInstance() {
		// Double-checked locking: the volatile field makes the second check see a fully built
		// instance.
		if (instance == null) {
			synchronized (DatabaseManager.class) {
				if (instance == null) {
					instance = new DatabaseManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 初始化数据库
	 */
	public final void init(Context context, String dbName, int dbVersion, DatabaseCallback callback) {
		if (this.helper == null) {
			this.dbName = dbName;
			this.helper = new DatabaseHelper(context, dbName, dbVersion, callback);
		}
	}

	/**
	 * 返回helper
	 * 
	 * @throws NullPointerException
	 */
	public final DatabaseHelper getHelper() throws NullPointerException {
		if (helper == null) {
			throw new NullPointerException("databaseHelper变量为空,请先调用initDatabaseHelper方法进行初始化操作");
		}
		return helper;
	}

	/**
	 * 释放数据库连接
	 */
	public static void release() {
		// Does nothing when no instance or helper exists, and never creates the singleton.
		if (instance != null) {
			if (instance.helper != null) {
				instance.helper.close();
				instance.helper = null;
				instance.dbName = null;
			}
		}
	}

	/**
	 * 数据库的名称
	 */
	public final String getDbName() {
		return dbName;
	}
}
