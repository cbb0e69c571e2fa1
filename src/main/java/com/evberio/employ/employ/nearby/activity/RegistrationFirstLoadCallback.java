/*
 * Handles the first load of the applicant list in RegistrationActivity. After the loading dialog
 * closes, status 1 with a non-empty list resets pageIndex to 1 and replaces the shown list. An
 * empty list leaves the screen unchanged and shows no message; any other status shows the server
 * message.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class RegistrationFirstLoadCallback extends ResultCallback{

	final RegistrationActivity activity;

	RegistrationFirstLoadCallback(RegistrationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
			UserApplyListInfo listInfo = (UserApplyListInfo) result;
			DialogUtil.dismissLoading();
			if (status == 1) {
				if (listInfo.getValues().size() > 0) {
					activity.pageIndex = 1;
					RegistrationActivity.replaceApplyInfos(activity, listInfo.getValues());
				}
			} else {
				ToastUtils.showToast(activity, message);
			}
		}
}
