package com.evberio.common.database;

import com.j256.ormlite.support.ConnectionSource;

/**
 * 数据库回调接口
 */
public interface DatabaseCallback {
	/**
	 * 创建数据表
	 */
	void createTables(ConnectionSource connectionSource);
}
