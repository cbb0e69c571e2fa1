/*
 * Handles the reply to the share request sent by ShareClickListener. On status 1 it reads the
 * shareUrl value from the result map and opens DetailsActivity's share dialog with it; otherwise
 * it shows the server message. Both paths use the listener's activity as the context.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

import java.util.Map;

final class ShareCallback extends ResultCallback {

	final ShareClickListener clickListener;

	ShareCallback(ShareClickListener shareClickListener, Context context) {
		super(context);
		clickListener = shareClickListener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void onError(int status, String message, Object result) {
			Map<String, Object> resultMap = (Map<String, Object>) result;
			if (status == 1) {
				String shareUrl = (String) resultMap.get("shareUrl");
				DetailsActivity.showShareDialog(clickListener.activity, shareUrl);
			} else {
				ToastUtils.showToast(clickListener.activity, message);
			}
	}
}
