/*
 * Runs when the user confirms the send-code dialog. It shows a loading dialog, starts the button
 * countdown at once, then asks claimBiz for a code for the stored account. ClaimApplyCodeCallback
 * closes the loading dialog and undoes the countdown if sending fails.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.employ.R;

final class ClaimApplyConfirmListener implements DialogCallback {
    final ClaimApplyActivity activity;
    private final String account;

    ClaimApplyConfirmListener(ClaimApplyActivity activity, String phoneNumber) {
        this.activity = activity;
        account = phoneNumber;
    }

    @Override
    public final void onAction() {
        DialogUtil.showLoading(activity, R.string.common_send_security_loading);
        VerifyCodeTimer.start(activity.securityCodeBtn, true);
        activity.claimBiz.getVerifyCode(account, 3, new ClaimApplyCodeCallback(this));
    }
}
