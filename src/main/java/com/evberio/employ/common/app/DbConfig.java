/*
 * Holds the database version that UserDbSetup passes to DatabaseManager.
 */
package com.evberio.employ.common.app;

public final class DbConfig {
	/**
	 * 数据库版本
	 */
	public static int dbVersion = 3;
}
