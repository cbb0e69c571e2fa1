/*
 * Handles a claim-apply reply tied to the account phone number. Success shows the message and
 * starts the code-button countdown. Error code "20014" opens the phone-registered dialog for that
 * number, and every other failure just shows the server message.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.data.VerifyCodeTimer;

final class ClaimApplySubmitCallback implements ResponseCallback {
    final ClaimApplyActivity activity;
    private final String account;

    ClaimApplySubmitCallback(ClaimApplyActivity claimApplyactivity, String phoneNumber) {
        activity = claimApplyactivity;
        account = phoneNumber;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        // Closed first so the loading dialog never stays up on any branch.
        DialogUtil.dismissLoading();
        if (returnCode == 1) {
            ToastUtils.showToast(activity, message);
            VerifyCodeTimer.start(activity.securityCodeBtn, true);
        } else if ("20014".equals(errorCode)) {
            activity.showPhoneRegisteredDialog(account);
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
