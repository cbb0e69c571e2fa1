/*
 * Receives the version check started in AboutActivity.onCreate. On code 1 it stores the server
 * VersionInfo and its update path on the activity, and it shows pointImage and a toast when the
 * server code is greater than the installed one. Other codes only show the message.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Context;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

final class VersionCheckCallback extends ResultCallback {

	final AboutActivity activity;

	VersionCheckCallback(AboutActivity aboutActivity, Context context) {
		super(context);
		activity = aboutActivity;
	}

	@Override
	public final void onError(int resultCode, String message, Object result) {
		VersionInfo info = (VersionInfo) result;

		if (1 == resultCode) {
			activity.versionInfo = info;
			// Example: installed 5 and server 6 makes pointImage visible and shows the toast;
			// installed 6 and server 6 hides it.
			activity.updatePath = activity.versionInfo != null ? activity.versionInfo.getUpdatePath() : null;
			if (activity.versionInfo == null) {
				activity.pointImage.setVisibility(View.INVISIBLE);
			} else if (activity.versionCode < activity.versionInfo
					.getVersionCode()) {
				activity.pointImage.setVisibility(View.VISIBLE);
				ToastUtils.showToast(activity,
						activity.getString(R.string.setting_ver_new));
			} else
				activity.pointImage.setVisibility(View.INVISIBLE);
		} else {
			ToastUtils.showToast(activity, message);
		}
	}
}
