/*
 * Result of a new keyword search started by search(). Before it looks at the outcome, it moves the
 * keyword to the front of the recent-search list, so failed searches are remembered too. On
 * resultType 1 with data, the job list is replaced and the search box hint shows the hit count and
 * the keyword. A non-empty page shows the results; an empty one returns to the recent and hot-tag
 * view.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;

final class NearbySearchCallback extends ResultCallback {

	final SearchNearbyActivity activity;

	NearbySearchCallback(SearchNearbyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int resultType, String message, Object data) {
		JobNearbyListInfo positionsInfo = (JobNearbyListInfo) data;
		DialogUtil.dismissLoading();
		activity.isCancelMode = true;
		activity.rightButton.setText(R.string.employ_dialog_cancel);
		// Drops an existing copy of the keyword so it is not listed twice once it is re-added at
		// the front.
		for (int i = 0; i < activity.recentSearches.size(); i++) {
			if (activity.recentSearches.get(i).equals(activity.keyword))
				activity.recentSearches.remove(i);
		}
		// With a limit of 5 and 5 stored entries, index 4 is removed before the insert, so the
		// list stays at 5.
		if (activity.recentSearches.size() == activity.maxRecentSize)
			activity.recentSearches.remove(activity.maxRecentSize - 1);
		activity.recentSearches.add(0, activity.keyword);
		activity.recentAdapter.notifyDataSetChanged();
		if (resultType == 1) {
			if (positionsInfo != null) {
				activity.jobs.clear();
				activity.totalPages = positionsInfo.getPage().getTotalPages();
				// Clearing the text fires SearchTextWatcher, which switches to cancel mode and
				// shows the recent view. The visibility calls below run afterwards and override
				// that.
				activity.searchEdit.setText("");
				String resultStr = "";
				int totalCount = positionsInfo.getPage().getTotalCount();
				// Counts above 200 are capped in the hint: 350 gives "200+", while 37 gives "37".
				if (totalCount > 200)
					resultStr = "200+";
				else
					resultStr = totalCount + "";
				activity.searchEdit.setHint(resultStr + "条记录    " + activity.keyword);
				if (positionsInfo.getValues().size() > 0) {
					activity.jobs.addAll(positionsInfo.getValues());
					activity.nearbyAdapter.notifyDataSetChanged();
					activity.contactListView.setSelection(0);
					activity.contactListView.setVisibility(View.VISIBLE);
					activity.refreshView.setVisibility(View.VISIBLE);
					activity.recentTitleText.setVisibility(View.GONE);
					activity.recentListView.setVisibility(View.GONE);
					activity.nearbyContainer.setVisibility(View.GONE);
					activity.nearbyText.setVisibility(View.GONE);
				} else {
					ToastUtils.showToast(activity, "没有关于 “" + activity.keyword + "” 的信息");
					activity.contactListView.setVisibility(View.GONE);
					activity.refreshView.setVisibility(View.GONE);
					activity.nearbyContainer.setVisibility(View.VISIBLE);
					activity.nearbyText.setVisibility(View.VISIBLE);
					if (activity.recentSearches.size() > 0) {
						activity.recentTitleText.setVisibility(View.VISIBLE);
						activity.recentListView.setVisibility(View.VISIBLE);
					} else {
						activity.recentTitleText.setVisibility(View.GONE);
						activity.recentListView.setVisibility(View.GONE);
					}
				}
			} else {
				ToastUtils.showToast(activity, message);
			}
		} else {
			ToastUtils.showToast(activity, message);
		}
	}

}
