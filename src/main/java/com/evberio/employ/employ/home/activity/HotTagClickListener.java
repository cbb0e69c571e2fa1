/*
 * Click handler for a hot-tag chip: copies the chip's tag string into the search box, moves the
 * cursor to the end and runs a search.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

final class HotTagClickListener implements View.OnClickListener {

	final SearchNearbyActivity activity;

	HotTagClickListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String tag = (String) v.getTag();
		activity.searchEdit.setText(tag);
		activity.searchEdit.setSelection(activity.searchEdit.getText().toString().length());
		activity.keyword = tag;
		activity.search();
	}

}
