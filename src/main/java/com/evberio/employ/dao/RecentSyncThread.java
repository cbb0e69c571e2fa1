/*
 * Runs CacheCleanupTask.deleteSessionCache for one recent-session record on a separate thread.
 * ChatMessageServiceImpl.deleteMessage starts it once a session has no messages left.
 */
package com.evberio.employ.dao;

import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.biz.cache.CacheCleanupTask;
import com.evberio.employ.common.app.EmployApplication;

final class RecentSyncThread extends Thread {
    private final MessageRecentBean recent;

     RecentSyncThread(ChatMessageServiceImpl serviceImpl, MessageRecentBean messageRecent) {
        super();
        this.recent = messageRecent;
    }

    @Override
    public final void run() {
        CacheCleanupTask cleanupTask = new CacheCleanupTask(EmployApplication.getInstance());
        cleanupTask.deleteSessionCache(recent);
    }
}
