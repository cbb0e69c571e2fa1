/*
 * Handles a reload of the applicant list that showed a loading dialog, which is closed first.
 * Status 1 with entries replaces the shown list but leaves pageIndex unchanged, unlike the
 * first-load and refresh callbacks. Status 1 with no entries shows the registration_no_num text;
 * any other status shows the server message.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class RegistrationLoadCallback extends ResultCallback{


	final RegistrationActivity activity;

	RegistrationLoadCallback(RegistrationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
			UserApplyListInfo listInfo = (UserApplyListInfo) result;
			DialogUtil.dismissLoading();
			if (status == 1) {
				if (listInfo.getValues().size() <= 0) {
					ToastUtils.showToast(activity, activity.getString(R.string.registration_no_num));
				} else {
					RegistrationActivity.replaceApplyInfos(activity, listInfo.getValues());
				}
			} else {
				ToastUtils.showToast(activity, message);
			}
		}
}
