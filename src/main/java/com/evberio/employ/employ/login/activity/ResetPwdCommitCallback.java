/*
 * Handles the password-reset reply. The server message is always shown. On success every activity
 * tracked by ActivityManager is finished, then LoginActivity is started from this activity.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;

import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;

final class ResetPwdCommitCallback implements ResponseCallback {
    final ResetPwdActivity activity;

    ResetPwdCommitCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        DialogUtil.dismissLoading();
        ToastUtils.showToast(activity, message);
        if (returnCode == 1) {
            ActivityManager.getInstance().finishAll();
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
        }
    }
}
