/*
 * Loads emoji data and then application data through their singleton managers, using the service's
 * base context; MainService runs it once on a new thread from onCreate.
 */
package com.evberio.employ.biz.service;

import com.evberio.common.utils.LogUtil;
import com.evberio.communication.common.marketapplition.ApplicationManager;
import com.evberio.communication.communication.emoji.EmojiManager;

final class InitDataRunnable implements Runnable {

    final MainService service;

    InitDataRunnable(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            LogUtil.init();
            // 加载表情
            EmojiManager.getInstance().loadEmojis(
                    service.getBaseContext());
            // 加载应用数据
            ApplicationManager.getInstance().loadAppData(
                    service.getBaseContext());
        } catch (Exception e) {
            // Both loads share one try block, so a failure in the emoji load skips the app data
            // load, and the exception is only printed.
            e.printStackTrace();
        }
    }

}
