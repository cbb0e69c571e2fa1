/*
 * Handles the reply to the registration request sent by RegistCheckCallback. Success logs the new
 * account in with the returned user id and password and opens the main screen, and failure shows
 * the server message. Both paths close the loading dialog left open by the check step.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.entity.net.LoginInfo;

final class RegistLoginCallback implements ResponseCallback {
    final RegistCheckCallback parent;

    RegistLoginCallback(RegistCheckCallback registCheckCallback) {
        parent = registCheckCallback;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        LoginInfo loginInfo = (LoginInfo)data;
        if (returnCode == 1) {
            parent.activity.login(String.valueOf(loginInfo.getUserId()), loginInfo.getPassword());
            DialogUtil.dismissLoading();
            parent.activity.startMainActivity();
        } else {
            ToastUtils.showToast(parent.activity, message);
            DialogUtil.dismissLoading();
        }
    }
}
