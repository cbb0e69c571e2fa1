/*
 * Manages per-user chat message tables in the shared database, one table per prefix plus user id,
 * each mapped to ChatMessageBean through its own ORMLite DAO. getChatDao creates the table on
 * demand and caches the DAO by table name, and dropTable removes both the table and its cache
 * entry. close clears the object caches of the cached DAOs and discards the singleton, so the next
 * getInstance builds a fresh one with the current database helper.
 */
package com.evberio.communication.common.db;

import android.database.Cursor;
import android.util.Log;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.evberio.common.database.DaoFactory;
import com.evberio.common.database.DatabaseHelper;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.LogUtil;
import com.evberio.communication.entity.table.ChatMessageBean;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 聊天相关操作<br />
 * 注意：聊天记录表名：前缀+用户ID
 */
public class ChatMessageUtil {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile ChatMessageUtil chatMessageBiz;
    private String TAG = ChatMessageUtil.class.getSimpleName();

    /**
     * The helper is fetched once, when the singleton is built.
     */
    private ChatMessageUtil() {
        if (databaseHelper == null)
            databaseHelper = DatabaseManager.getInstance().getHelper();
    }

    private DatabaseHelper databaseHelper;

    public static ChatMessageUtil getInstance() {
        if (chatMessageBiz == null)
            synchronized (ChatMessageUtil.class) {
                if (chatMessageBiz == null)
                    chatMessageBiz = new ChatMessageUtil();
            }
        return chatMessageBiz;
    }

    /**
     * Both keys and values are weak, so a cached DAO may be collected at any time; getChatDao then
     * builds it again.
     */
    private Map<String, WeakReference<Dao<ChatMessageBean, Integer>>> daoMap = Collections
            .synchronizedMap(new WeakHashMap<String, WeakReference<Dao<ChatMessageBean, Integer>>>());

    /**
     * 获取ChatMessage的DAO
     *
     * @param prefix 表名称前缀
     * @param userId 用户ID
     * @throws IllegalArgumentException userId为空时
     */
    @SuppressWarnings("unchecked")
    public Dao<ChatMessageBean, Integer> getChatDao(String prefix, String userId)
            throws IllegalArgumentException {

        if (userId == null) {
            throw new IllegalArgumentException("userId不能为空");
        }

        // 从缓存中获取dao
        String tableName = prefix + userId;
        Dao<ChatMessageBean, Integer> chatMessageDao = null;
        // Tables are keyed by name: prefix "chat_" and userId "42" give chat_42.
        if (daoMap.get(tableName) != null) {
            chatMessageDao = daoMap.get(tableName).get();
            // 获取缓存dao
            LogUtil.close();
        }

        // Reached on a cache miss or a collected DAO. The config copies ChatMessageBean's mapping
        // and renames the table, and the table is created before the DAO is built over it.
        if (chatMessageDao == null) {
            try {
                DatabaseTableConfig<ChatMessageBean> config = DatabaseTableConfigUtil
                        .fromClass(databaseHelper.getConnectionSource(),
                                ChatMessageBean.class);
                config.setTableName(tableName);

                // 创建表
                createTableIfNotExist(tableName);

                chatMessageDao = (Dao<ChatMessageBean, Integer>) DaoFactory.createDao(
                        databaseHelper.getConnectionSource(), config);
            } catch (Exception e) {
                // Any failure is logged and null is returned. Nothing is cached, so the next call
                // tries again.
                Log.e(TAG, "获取聊天chatDao出现异常", e);
            }
            // 加入缓存
            if (chatMessageDao != null) {
                daoMap.put(tableName, new WeakReference<Dao<ChatMessageBean, Integer>>(
                        chatMessageDao));
            }
        }

        return chatMessageDao;
    }

    /**
     * 删除表
     *
     * @param prefix 表名称前缀
     * @param userId 用户ID
     * @throws IllegalArgumentException userId为空时
     */
    public void dropTable(String prefix, String userId) throws IllegalArgumentException {
        if (userId == null) {
            throw new IllegalArgumentException("userId不能为空");
        }
        String tableName = prefix + userId;

        try {
            if (tableIsExist(tableName)) {
                // Backticks in the name are doubled so it stays one quoted identifier: a`b becomes
                // `a``b`.
                String sql = "DROP TABLE `" + tableName.replace("`", "``") + "`";
                databaseHelper.getWritableDatabase().execSQL(sql);
                // Removing the cache entry means the next getChatDao recreates the table.
                daoMap.remove(tableName);
                Log.i(TAG, sql);
            }
        } catch (Exception e) {
            Log.e(TAG, "删除" + tableName + "表出现异常", e);

        }

    }

    /**
     * 表不存在时创建
     */
    private void createTableIfNotExist(String tableName) {
        // Checks sqlite_master first; IF NOT EXISTS also guards the statement itself.
        if (!tableIsExist(tableName)) {

            // Columns must match the fields ChatMessageBean maps. UNIQUE on packetId makes a
            // second row with the same packet id fail to insert.
            StringBuilder sb = new StringBuilder();
            // 语句构建
            sb.append("CREATE TABLE IF NOT EXISTS ")
                    .append("`").append(tableName.replace("`", "``")).append("`")
                    .append("(`id` INTEGER PRIMARY KEY AUTOINCREMENT ")
                    .append(", `packetId` VARCHAR NOT NULL ").append(", `msgData` VARCHAR ")
                    .append(", `sendTime` BIGINT ").append(", `updateTime` BIGINT ")
                    .append(",`from` BIGINT NOT NULL ").append(", `msgId` BIGINT ")
                    .append(", `isSend` SMALLINT ").append(", `isRead` SMALLINT ")
                    .append(", `sendFailCode` INTEGER ").append(", `isDelivered` SMALLINT ")
                    .append(", `type` INTEGER ").append(", ").append(" UNIQUE (`packetId`)")
                    .append(")");
            // 创建表

            databaseHelper.getWritableDatabase().execSQL(sb.toString());
            Log.i(TAG, sb.toString());
        }
    }

    private boolean tableIsExist(String tableName) {
        boolean result = false;

        if (tableName != null) {
            StringBuilder sb = new StringBuilder();
            // Uses a bound parameter with the trimmed name; a count above 0 means the table
            // exists.
            sb.append("select count(*) as c from Sqlite_master  ")
                    .append("where type ='table' and name =?");
            Cursor cursor = null;
            try {
                cursor = databaseHelper.getReadableDatabase().rawQuery(sb.toString(),
                        new String[]{tableName.trim()});
                if (cursor.moveToNext()) {
                    int count = cursor.getInt(0);
                    if (count > 0) {
                        result = true;
                    }
                }
            } catch (Exception e) {
                // Query errors are logged and read as the table not existing.
                Log.e(TAG, "查询表出错", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return result;
    }

    public static void close() {
        // Clears the object cache of each DAO that is still live; collected references are
        // skipped.
        if (chatMessageBiz != null) {
            if (chatMessageBiz.daoMap != null) {
                for (String key : chatMessageBiz.daoMap.keySet()) {
                    WeakReference<Dao<ChatMessageBean, Integer>> reference = chatMessageBiz.daoMap.get(key);
                    // 弱引用的dao可能已被回收
                    Dao<ChatMessageBean, Integer> dao = reference != null ? reference.get() : null;
                    if (dao != null) {
                        dao.clearObjectCache();
                    }
                }
                chatMessageBiz.daoMap.clear();
                // With the instance nulled after the map, no caller can reach this object again
                // through getInstance.
                chatMessageBiz.daoMap = null;
            }
            chatMessageBiz = null;
        }
    }
}
