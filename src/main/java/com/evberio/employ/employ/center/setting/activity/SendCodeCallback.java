/*
 * Handles the reply to a verification-code request from BindingPhoneActivity. It always closes the
 * loading dialog and shows the server message, and on code 1 it also opens VerificationActivity
 * with the number under the "account" extra.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

final class SendCodeCallback extends ResultCallback {
	final BindingPhoneActivity activity;

	private final String account;

	SendCodeCallback(BindingPhoneActivity bindingPhoneActivity,
			Context context, String ac) {
		super(context);
		activity = bindingPhoneActivity;
		account = ac;
	}

	@Override
	public final void onError(int resultCode, String message, Object result) {
		DialogUtil.dismissLoading();
		ToastUtils.showToast(activity, message);
		if (resultCode == 1) {
			Intent intent = new Intent();
			// VerificationActivity reads this key both to resend the code and to bind the number.
			intent.putExtra("account", account);
			intent.setClass(activity, VerificationActivity.class);
			activity.startActivity(intent);
		}
	}
}
