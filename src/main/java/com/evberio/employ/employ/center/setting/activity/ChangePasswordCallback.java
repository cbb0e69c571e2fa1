/*
 * Handles the change-password reply, which arrives in onError with a result code. Code 1 means the
 * change went through: the session is logged out, a success toast shows, LoginActivity opens and
 * the form closes, so the user signs in again. Any other code shows the server message and leaves
 * the form open.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.employ.login.activity.LoginActivity;

final class ChangePasswordCallback extends ResultCallback {

    final ChangePasswordActivity activity;

    ChangePasswordCallback(ChangePasswordActivity changePasswordActivity, Context context) {
        super(context);
        activity = changePasswordActivity;
    }

    @Override
    public final void onError(int resultCode, String message, Object result) {
        // Runs first in both branches and closes the dialog that ChangePasswordActivity opened.
        DialogUtil.dismissLoading();
        if (1 == resultCode) {
            EmployApplication.getInstance().logout(false);
            ToastUtils.showToast(activity, R.string.success_change_pwd);
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
