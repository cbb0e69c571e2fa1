/*
 * Receives the version-check response through ResultCallback.onError and hands a returned
 * VersionInfo to NoLoginActivity.checkUpdate.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.common.callback.ResultCallback;

/**
 * 版本检查回调: 成功时交给NoLoginActivity判断是否需要升级
 */
final class VersionCheckCallback extends ResultCallback {

	final NoLoginActivity activity;

	VersionCheckCallback(Context context, NoLoginActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
		VersionInfo verInfo = (VersionInfo) result;
		// Only status 1 with a non-null result goes on. Any other status, or a null result, is
		// dropped without a message.
		if (status == 1 && verInfo != null) {
			activity.checkUpdate(verInfo);
		}
	}
}
