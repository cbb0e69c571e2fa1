/*
 * Handles the reply to a phone-binding request from VerificationActivity. State code 1 shows a
 * confirmation toast, opens AccountSetUpActivity and finishes the verification screen. Any other
 * code toasts the returned error message.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

final class BindPhoneCallback extends ResultCallback {

	final VerificationActivity activity;

	BindPhoneCallback(VerificationActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onError(int stateCode, String errorMsg, Object ext) {
		// The loading dialog is closed before either branch runs.
		DialogUtil.dismissLoading();
		if (stateCode == 1) {
			ToastUtils.showToast(activity,
					activity.getString(R.string.setting_update_bind_phoen));
			activity.startActivity(new Intent(activity,
					AccountSetUpActivity.class));
			activity.finish();
		} else {
			ToastUtils.showToast(activity, errorMsg);
		}
	}

}
