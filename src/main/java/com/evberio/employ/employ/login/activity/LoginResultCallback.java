/*
 * Handles the login reply. Success stores the returned user id and password through
 * activity.login, then opens the main screen. Error "20049" shows a dialog whose confirm opens
 * registration, and any other failure shows the server message.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.entity.net.LoginInfo;

final class LoginResultCallback implements ResponseCallback {
    final LoginActivity activity;

    LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        LoginInfo loginInfo = (LoginInfo)data;
        // loginInfo is read only on success, so null data on a failed reply is never dereferenced.
        if (returnCode == 1) {
            activity.login(String.valueOf(loginInfo.getUserId()), loginInfo.getPassword());
            DialogUtil.dismissLoading();
            activity.startMainActivity();
        } else if ("20049".equals(errorCode)) {
            DialogUtil.dismissLoading();
            LoginActivity.showMessageDialog(activity, message, new LoginRegistDialogListener(this));
        } else {
            DialogUtil.dismissLoading();
            ToastUtils.showToast(activity, message);
        }
    }
}
