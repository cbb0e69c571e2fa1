/*
 * Click on the search box: restores the focusability that search() turned off, focuses the box,
 * opens the soft keyboard and replaces the result-count hint with the default hint.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evberio.employ.R;

final class SearchEditClickListener implements View.OnClickListener {

	final SearchNearbyActivity activity;

	SearchEditClickListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.searchEdit.setFocusable(true);
		activity.searchEdit.setFocusableInTouchMode(true);
		activity.searchEdit.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.showSoftInput(activity.searchEdit, 0);
		activity.searchEdit.setHint(activity.getString(R.string.search_nearby_edit_hint));
	}

}
