/*
 * Handles the next page of applicants from a footer load in RegistrationActivity. It ends the
 * footer refresh first. Non-empty results are appended to applyInfos and the adapter is notified;
 * an empty page shows the company_page_over text instead.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class RegistrationMoreCallback extends ResultCallback {

	final RegistrationActivity activity;

	RegistrationMoreCallback(RegistrationActivity registrationActivity, Context context) {
		super(context);
		activity = registrationActivity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
		UserApplyListInfo listInfo = (UserApplyListInfo) result;
		activity.refreshView.finishFooterRefresh();
		if (status == 1) {
			if (listInfo.getValues().size() <= 0) {
				ToastUtils.showToast(activity, activity.getString(R.string.company_page_over));
			} else {
				activity.applyInfos.addAll(listInfo.getValues());
				activity.adapter.notifyDataSetChanged();
			}
		} else {
			// On a failed page, pageIndex is stepped back by one (for example 3 becomes 2), so the
			// counter does not move past a page that never arrived.
			activity.pageIndex--;
			ToastUtils.showToast(activity, message);
		}
	}
}
