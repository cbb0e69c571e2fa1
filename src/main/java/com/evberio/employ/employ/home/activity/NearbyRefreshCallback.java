/*
 * Result of a pull-down refresh of page 1. The header spinner always closes and the right button
 * returns to cancel mode. On resultType 1 the job list is cleared and refilled, and it stays empty
 * when no data came back; any other result only shows the message.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;

final class NearbyRefreshCallback extends ResultCallback {
	
	final SearchNearbyActivity activity;

	NearbyRefreshCallback(SearchNearbyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int resultType, String message, Object data) {
		JobNearbyListInfo positionsInfo = (JobNearbyListInfo) data;
		activity.refreshView.finishHeaderRefresh();
		activity.isCancelMode = true;
		activity.rightButton.setText(R.string.employ_dialog_cancel);
		if (resultType == 1) {
			activity.jobs.clear();
			if (positionsInfo != null) {
				activity.totalPages = positionsInfo.getPage().getTotalPages();
				activity.jobs.addAll(positionsInfo.getValues());
			}
			activity.nearbyAdapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(activity, message);
		}
	}
}
