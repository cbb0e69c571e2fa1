/*
 * Receives the version check result. Only when action is 1 and a VersionInfo came back is it
 * passed to activity.checkVersion. Failures and null data are ignored with no message to the user.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.common.callback.ResultCallback;

final class MainVersionCallback extends ResultCallback {
    final MainActivity activity;

    MainVersionCallback(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        VersionInfo info = (VersionInfo) data;
        if (action == 1) {
            if (info != null) {
                activity.checkVersion(info);
            }
        }
    }
}
