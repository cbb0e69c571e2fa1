/*
 * Handles a pull-to-refresh of the applicant list. The refresh indicator is stopped first. Status
 * 1 with entries resets pageIndex to 1 and replaces the list; an empty result keeps the old list;
 * any other status shows the server message.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class RegistrationRefreshCallback extends ResultCallback {

	final RegistrationActivity activity;

	RegistrationRefreshCallback(RegistrationActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
			UserApplyListInfo listInfo = (UserApplyListInfo) result;
			activity.refreshView.onRefreshComplete();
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
