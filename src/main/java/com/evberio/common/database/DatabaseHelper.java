/*
 * Opens the app's SQLite database through ORMLite and leaves table creation to the
 * DatabaseCallback given at construction.
 */
package com.evberio.common.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * 数据库Helper
 */
public final class DatabaseHelper extends OrmLiteSqliteOpenHelper {
	/** 数据库回调 **/
	private DatabaseCallback callback = null;

	public DatabaseHelper(Context context, String dbName, int dbVersion, DatabaseCallback callback) {
		// A null cursor factory means SQLite's default cursors are used.
		super(context, dbName, null, dbVersion);
		this.callback = callback;
	}

	@Override
	public final void onCreate(SQLiteDatabase db, ConnectionSource cs) {
		// Runs only when the database file is first created. Without a callback the new database
		// gets no tables.
		if (callback != null) {
			callback.createTables(cs);
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
		if (callback != null) {
			// 升级时不做任何处理
		}
	}

	@Override
	public final void close() {
		super.close();
	}
}
