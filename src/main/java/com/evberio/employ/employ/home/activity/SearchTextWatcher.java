/*
 * Keeps the right button in step with the search box. Any non-blank text puts it in search mode.
 * Empty or whitespace-only text puts it back in cancel mode and replaces the results with the hot
 * tags and, when there is history, the recent searches. Only onTextChanged does any work.
 */
package com.evberio.employ.employ.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evberio.employ.R;

final class SearchTextWatcher implements TextWatcher {

	final SearchNearbyActivity activity;

	SearchTextWatcher(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is trimmed first, so "  " counts as empty and the button stays on cancel.
		if (activity.searchEdit.getText().toString().trim().length() > 0) {
			activity.isCancelMode = false;
			activity.rightButton.setText(R.string.search_contact_text);
		} else {
			activity.isCancelMode = true;
			activity.rightButton.setText(R.string.employ_dialog_cancel);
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
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
