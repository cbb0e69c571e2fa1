/*
 * Handles the reply to a security-code request from VerificationActivity. The returned message is
 * toasted for every state code. Code 1 starts the resend countdown on the activity's resend
 * button. Any other code cancels the timer and restores the button as enabled with its original
 * label, so the user can ask again.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

final class SecurityCodeCallback extends ResultCallback {

	final VerificationActivity activity;

	SecurityCodeCallback(VerificationActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onError(int stateCode, String errorMsg, Object ext) {
		DialogUtil.dismissLoading();
		ToastUtils.showToast(activity, errorMsg);
		if (stateCode == 1) {
			VerifyCodeTimer.start(activity.resendButton, true);
		} else {
			VerifyCodeTimer.cancel();
			activity.resendButton.setEnabled(true);
			activity.resendButton.setText(R.string.regist_get_security_code);
		}
	}

}
