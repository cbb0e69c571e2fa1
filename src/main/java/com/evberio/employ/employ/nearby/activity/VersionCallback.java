/*
 * Receives the version check started in UnLoginActivity.onResume through onError. It passes the
 * VersionInfo to checkVersion only when status is 1 and a result is present; any other outcome is
 * dropped without a message.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.common.callback.ResultCallback;

final class VersionCallback extends ResultCallback{

	final UnLoginActivity activity;

	VersionCallback(UnLoginActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

				@Override
				public final void onError(int status, String message, Object result) {
					VersionInfo verInfo = (VersionInfo) result;
					if (status == 1 && verInfo != null)
					{
						activity.checkVersion(verInfo);
					}
				}
}
