/*
 * Reacts to status codes that the XMPP client reports to MainService, and acts only on code 1,
 * which is marked as a conflict. On a conflict it clears the application flag and reads the
 * localized conflict message. Only when the app is in the foreground does it open LoginActivity,
 * with that message as the EXTRA_ERROR_MESSAGE extra.
 */
package com.evberio.employ.biz.service;

import android.content.Intent;

import com.evberio.common.utils.ForegroundUtil;
import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.xmpp.connection.XmppManager;

final class ConflictCallback implements
        XmppManager.StatusCodeCallback {

    final MainService service;

    ConflictCallback(MainService service) {
        this.service = service;
    }

    @Override
    public final void onStatusCode(int errorCode) {
        switch (errorCode) {
        // 冲突
        case 1:
            // The flag is cleared even when the app is in the background, where no login screen is
            // shown.
            EmployApplication.getInstance().setFlag(false);
            String errorMessage = service
                    .getResources()
                    .getString(
                            R.string.commu_connect_conflit);
            // 先判断是否在前台
            boolean foreground = ForegroundUtil.isAppOnForeground(service);
            if (foreground) {
                // 急理登出
                Intent intent = new Intent(service, LoginActivity.class);
                // A Service context has no task of its own, so starting an activity from it needs
                // a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
                service.startActivity(intent);
            }
            break;
        // Every code other than 1 is ignored.
        default:
            break;
        }
    }
}
