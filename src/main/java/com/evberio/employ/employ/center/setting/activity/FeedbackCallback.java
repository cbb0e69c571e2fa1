/*
 * Handles the reply to a feedback submission from ModifyActivity. State code 1 clears the
 * activity's feedback field and shows a success toast. Any other code toasts the returned message.
 * The loading dialog is dismissed in both cases.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;

import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

final class FeedbackCallback extends ResultCallback {

	final ModifyActivity activity;

	FeedbackCallback(ModifyActivity activity, Context ctx) {
		super(ctx);
		this.activity = activity;
	}

	@Override
	public void onError(int stateCode, String errorMsg, Object ext) {
		com.evberio.common.utils.DialogUtil.dismissLoading();
		if (1 == stateCode) {
			activity.feedbackEdit.setText("");
			com.evberio.common.utils.ToastUtils
					.showToast(activity, R.string.setting_feedback_ok);
		} else {
			com.evberio.common.utils.ToastUtils.showToast(activity, errorMsg);
		}
	}

}
