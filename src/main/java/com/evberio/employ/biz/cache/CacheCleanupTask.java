/*
 * Trims chat caches in the background: it saves AQuery's current cache directory, points AQuery at
 * the temp directory and starts an async size-based cleanup, and prunes sessions past a count
 * limit through deleteSessionCache. It then walks the remaining sessions, calls updateSendStatus
 * on one message in each large friend conversation, and trims that user's image and record
 * folders. Because AQUtility's cache directory is static shared state, every setCacheDir is
 * followed by its own cleanCacheAsync, and the finally block puts the saved directory back even if
 * a step throws.
 */
package com.evberio.employ.biz.cache;

import android.content.Context;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.common.utils.FileDeleter;
import com.evberio.common.utils.LogUtil;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.common.app.MediaTypes;
import com.evberio.employ.dao.ChatMessageServiceImpl;
import com.evberio.employ.dao.RecentMessageServiceImpl;

import java.io.File;
import java.util.List;

/**
 * 缓存清理
 * 
 * 
 */
public final class CacheCleanupTask implements Runnable {

	/**
	 * Used to resolve cache paths through CacheDirectory and to drive AQuery's cleanup.
	 */
	private Context context;

	private MessageRecentDao messageService;

	private ChatMessageDao chatService;

	/**
	 * Builds the DAO implementations once so that run and deleteSessionCache share them.
	 */
	public CacheCleanupTask(Context context) {
		this.context = context;
		if (null == messageService) {
			messageService = new RecentMessageServiceImpl();
		}
		if (null == chatService) {
			chatService = new ChatMessageServiceImpl();
		}
	}

	@Override
	public final void run() {
		// Captured before any setCacheDir call so the finally block can restore it.
		final File aqCacheDir = com.androidquery.util.AQUtility.getCacheDir(context);
		try {
			/* 清除临时文件 */
			final String tmpDirectory = CacheDirectory.getInstance(context)
					.getTempDir(MediaTypes.mediaTypes[0]);
			File file = new File(tmpDirectory);
			if (file.exists()) {
				com.androidquery.util.AQUtility.setCacheDir(file);
				/* AndroidQuery清除新缓存逻辑 */
				com.androidquery.util.AQUtility.cleanCacheAsync(context, 100 * 1024 * 1024, 30 * 1024 * 1024);
			}

			final List<MessageRecentBean> sessions = messageService
					.getRecentSessions();
			// With 150 sessions, subList(69, 150) passes 81 sessions to deleteSessionCache and
			// keeps the first 69; 100 or fewer sessions are left alone.
			if(100 < sessions.size()) {
				final List<MessageRecentBean> recentMessages = sessions
						.subList(69, sessions.size());
				for (int i = 0; i < recentMessages.size(); i++) {
					deleteSessionCache(recentMessages.get(i));
				}
			}
			
			// Queried again after the pruning above rather than reusing the earlier list.
			final List<MessageRecentBean> recentMessages = messageService
					.getRecentSessions();
			for (int i = 0; i < recentMessages.size(); i++) {
				final MessageRecentBean message = recentMessages.get(i);
				if (100 == message.sessionType) {
					final String userId = String.valueOf(message.sessionId);

					/* 超过1000条消息时按倒数第700条处理 */
					long count = chatService.countMessages(
							"friend_msg_", userId);
					// With 1500 messages, count - 700 = 800 is passed to getMessageById; 1000 or
					// fewer messages skip this step.
					if (1000 < count) {
						ChatMessageBean chatMsg = chatService.getMessageById(
								"friend_msg_", userId, count - 700);
						if (null != chatMsg) {
							chatService.updateSendStatus("friend_msg_",
									userId, chatMsg.id);
						}
					}
					
					// 清除图片缓存
					final String imagePath = CacheDirectory.getInstance(context)
							.getCacheDir(CacheType.Cache.images, CacheType.SubCache.users)
							+ File.separator + userId;
					file = new File(imagePath);
					if (file.exists()) {
						com.androidquery.util.AQUtility.setCacheDir(file);
						// Per-user folders use smaller limits: cleaned past 10 MB, down to 5 MB.
						com.androidquery.util.AQUtility.cleanCacheAsync(context, 10 * 1024 * 1024, 5 * 1024 * 1024);
					}

					// 清除录音文件
					final String path = CacheDirectory.getInstance(context)
							.getCacheDir(CacheType.Cache.records, CacheType.SubCache.users)
							+ File.separator + userId;
					file = new File(path);
					if (file.exists()) {
						com.androidquery.util.AQUtility.setCacheDir(file);
						com.androidquery.util.AQUtility.cleanCacheAsync(context, 10 * 1024 * 1024, 5 * 1024 * 1024);
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the rest of the pass; only the log line and the restore in
			// finally still run.
			LogUtil.e("定时删除缓存出现异常");
		} finally {
			com.androidquery.util.AQUtility.setCacheDir(aqCacheDir);
		}
	}

	/**
	 * Removes the recent-session row, then for type 100 drops the "friend_msg_" table and deletes
	 * the users image and record folders, and for type 200 does the same with "group_msg_" and the
	 * groups folders. Any other type loses only its recent row. Errors are logged and swallowed so
	 * the caller's loop carries on.
	 */
	public final void deleteSessionCache(MessageRecentBean message) {
		try {
			messageService.deleteRecent(message);
			if (100 == message.sessionType) {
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
			LogUtil.e("清除缓存出现异常");
		}
	}
}
