/*
 * Clears one chat session that the caller passes in. run deletes its recent-session row and, for
 * friend sessions (type 100), drops the "friend_msg_" table and deletes the users image and record
 * folders for that id. For group sessions (type 200) it does the same with "group_msg_" and the
 * groups folders.
 */
package com.evberio.employ.biz.cache;

import android.content.Context;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.utils.FileDeleter;
import com.evberio.common.utils.LogUtil;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.dao.RecentMessageServiceImpl;

import java.io.File;

public class SessionCacheClearTask implements Runnable {
	
	private static final String TAG = SessionCacheClearTask.class.getSimpleName();

	private Context context;
	
	private MessageRecentDao messageService;

	/**
	 * May be null, in which case run does nothing.
	 */
	private MessageRecentBean message;

	public SessionCacheClearTask(Context context, MessageRecentBean message) {
		this.message = message;
		this.context = context;
		if(null == messageService) {
			messageService = new RecentMessageServiceImpl();
		}
	}

	@Override
	public void run() {
		// Deleting the recent row comes first, so it is gone even if a later table drop or file
		// deletion throws.
		if(null != message) {
			try {
				messageService.deleteRecent(message);
				// The session id, turned into a string, is both the table suffix and the folder
				// name under the cache directory.
				if(100 == message.sessionType) {
					String userId = String.valueOf(message.sessionId);
					ChatMessageUtil.getInstance().dropTable("friend_msg_", userId);
					
					String imagePath = CacheDirectory.getInstance(context).getCacheDir(
							CacheType.Cache.images, CacheType.SubCache.users)
							+ File.separator + userId;
					FileDeleter.deleteRecursive(imagePath);
					
					String recordPath = CacheDirectory.getInstance(context).getCacheDir(
							CacheType.Cache.records, CacheType.SubCache.users)
							+ File.separator + userId;
					FileDeleter.deleteRecursive(recordPath);
					
				} else if(200 == message.sessionType) {
					String groupId = String.valueOf(message.sessionId);
					ChatMessageUtil.getInstance().dropTable("group_msg_", groupId);
					
					String imagePath = CacheDirectory.getInstance(context).getCacheDir(
							CacheType.Cache.images, CacheType.SubCache.groups)
							+ File.separator + groupId;
					FileDeleter.deleteRecursive(imagePath);
					
					String recordPath = CacheDirectory.getInstance(context).getCacheDir(
							CacheType.Cache.records, CacheType.SubCache.groups)
							+ File.separator + groupId;
					FileDeleter.deleteRecursive(recordPath);
				}
			} catch (Exception e) {
				LogUtil.e(TAG, "清除缓存出现异常");
			}
		}
	}
}
