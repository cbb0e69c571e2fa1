/*
 * DatabaseCallback that creates the tables for the entity classes set through setTables, used by
 * UserDbSetup when DatabaseManager opens a user's database.
 */
package com.evberio.employ.common.app;

import android.util.Log;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.evberio.common.database.DatabaseCallback;

import java.sql.SQLException;
import java.util.List;

public class TableCreateCallback implements DatabaseCallback {

    private static String logTag = TableCreateCallback.class.getSimpleName();
    /**
     * 需要创建或是更新数据库表
     */
    private List<Class<?>> tables;

    /**
     * 设置需要创建的数据库表 每添加一个表名字要添加
     * 
     * @param tables
     */
    public final void setTables(List<Class<?>> tables) {
        // Must be called before createTables runs; otherwise no tables are created.
        this.tables = tables;
    }

    @Override
    public final void createTables(ConnectionSource connect) {
        // With a null list, nothing is created and no error is raised.
        if (tables != null) {
            for (int i = 0; i < tables.size(); i++) {
                Class<?> tableClass = tables.get(i);

                // Each table is tried separately: a failure is logged and the loop goes on to the
                // next class. createTableIfNotExists leaves tables that already exist untouched.
                try {
                    // 创建表
                    TableUtils.createTableIfNotExists(connect, tableClass);
                } catch (SQLException e) {
                    Log.i(logTag, "创建表出现异常");
                    e.printStackTrace();
                }

            }
        }
    }

}
