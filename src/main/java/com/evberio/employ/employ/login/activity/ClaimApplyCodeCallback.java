/*
 * Handles the reply to a verification-code request sent from the claim-apply confirm dialog,
 * reaching the activity through the parent listener.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.employ.R;

final class ClaimApplyCodeCallback implements ResponseCallback {
    final ClaimApplyConfirmListener parent;

    ClaimApplyCodeCallback(ClaimApplyConfirmListener listener) {
        parent = listener;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        DialogUtil.dismissLoading();
        ToastUtils.showToast(parent.activity, message);
        // The countdown started before the request was sent, so any failure cancels it and
        // restores the button's label and enabled state, letting the user ask for a code again.
        if (returnCode != 1) {
            VerifyCodeTimer.cancel();
            parent.activity.securityCodeBtn.setEnabled(true);
            parent.activity.securityCodeBtn.setText(R.string.regist_get_security_code);
        }
    }
}
