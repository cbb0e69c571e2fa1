/*
 * Clears every recent session and its cached data. The list is loaded once in the constructor, so
 * sessions added before run starts are not cleared. For each session, run deletes the recent row,
 * drops its message table and deletes its image and record folders. The static finished flag is
 * set to 0 by each new instance and to 1 when run ends, so polling it only tracks the most
 * recently created task.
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
import java.util.List;

public class CacheClearTask implements Runnable {
	
	private static final String TAG = CacheClearTask.class.getSimpleName();

	private Context context;
	
	private MessageRecentDao messageService;

	/**
	 * Snapshot from getAllRecent taken at construction time; run works only on this list.
	 */
	private List<MessageRecentBean> recentMessages;

	public CacheClearTask(Context context) {
		this.context = context;
		if(null == messageService) {
			this.messageService = new RecentMessageServiceImpl();
			this.recentMessages = messageService.getAllRecent();
		}
		finished = 0;
	}

	@Override
	public void run() {
		// A null or empty snapshot skips straight to setting finished to 1.
		if(null != recentMessages && recentMessages.size() > 0) {
			for(int i = 0 ; i < recentMessages.size() ; i ++) {
				final MessageRecentBean message = recentMessages.get(i);
				// The try is inside the loop, so one failed session is logged and the next one
				// still runs.
				try {
					messageService.deleteRecent(message);
					if(100 == message.sessionType) {
						String userId = String.valueOf(message.sessionId);
						ChatMessageUtil.getInstance().dropTable(
								"friend_msg_", userId);
						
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
						ChatMessageUtil.getInstance().dropTable(
								"group_msg_", groupId);
						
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
		// Reached even if every session failed, so 1 means the pass ended, not that it succeeded.
		finished = 1;
	}

	/**
	 * Shared by all instances and written without synchronization, from the constructor and from
	 * run.
	 */
	public static int finished = 0;
}
