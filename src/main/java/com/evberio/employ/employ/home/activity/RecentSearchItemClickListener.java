/*
 * Tap on a recent-search row: puts that keyword into the search box with the cursor at its end and
 * runs search() for it.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;
import android.widget.AdapterView;

final class RecentSearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchNearbyActivity activity;

	RecentSearchItemClickListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String keyword = activity.recentSearches.get(position);
		activity.searchEdit.setText(keyword);
		activity.searchEdit.setSelection(activity.searchEdit.getText().toString().length());
		activity.keyword = keyword;
		activity.search();
	}

}
