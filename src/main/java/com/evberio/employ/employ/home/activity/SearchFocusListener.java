/*
 * Whenever the search box gains focus, hides the results and shows the recent searches and hot
 * tags; losing focus changes nothing.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

final class SearchFocusListener implements View.OnFocusChangeListener {

	final SearchNearbyActivity activity;

	SearchFocusListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			activity.refreshView.setVisibility(View.GONE);
			activity.recentTitleText.setVisibility(View.VISIBLE);
			activity.recentListView.setVisibility(View.VISIBLE);
			activity.nearbyContainer.setVisibility(View.VISIBLE);
			activity.nearbyText.setVisibility(View.VISIBLE);
		}
	}

}
