package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;

/**
 * Result of a load-more request; the footer always closes. A non-empty page is appended. An empty
 * page or a failure undoes the pageIndex step taken in onFooterRefresh(), so the next pull asks for the same
 * page again.
 */
final class NearbyLoadMoreCallback extends ResultCallback {

	final SearchNearbyActivity activity;

	NearbyLoadMoreCallback(SearchNearbyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int resultType, String message, Object data) {
		JobNearbyListInfo positionsInfo = (JobNearbyListInfo) data;
		activity.refreshView.finishFooterRefresh();
		if (resultType == 1) {
			if (positionsInfo != null && positionsInfo.getValues().size() > 0) {
				activity.totalPages = positionsInfo.getPage().getTotalPages();
				activity.jobs.addAll(positionsInfo.getValues());
				activity.nearbyAdapter.notifyDataSetChanged();
			} else {
				ToastUtils.showToast(activity, activity.getString(R.string.company_page_over));
				activity.pageIndex--;
			}
		} else {
			ToastUtils.showToast(activity, message);
			activity.pageIndex--;
		}
	}

}
