/*
 * Handles the reply to a reset-password code request by closing the loading dialog and showing the
 * server message. On failure it cancels the countdown started in onClick and restores the button
 * so another code can be requested.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.employ.R;

final class ResetPwdSendCodeCallback implements ResponseCallback {
    final ResetPwdActivity activity;

    ResetPwdSendCodeCallback(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        DialogUtil.dismissLoading();
        ToastUtils.showToast(activity, message);
        if (returnCode != 1) {
            VerifyCodeTimer.cancel();
            activity.securityCodeBtn.setEnabled(true);
            activity.securityCodeBtn.setText(R.string.regist_get_security_code);
        }
    }
}
