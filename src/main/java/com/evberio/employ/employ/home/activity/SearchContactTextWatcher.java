/*
 * Switches the search screen between its search and cancel states as the query changes. It reads
 * the trimmed text of searchEdit rather than the callback's arguments. The other two TextWatcher
 * methods do nothing.
 */
package com.evberio.employ.employ.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evberio.employ.R;

final class SearchContactTextWatcher implements TextWatcher {
    final SearchContactActivity activity;

    SearchContactTextWatcher(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-blank text turns the right button into the search action and leaves cancel mode.
        if (activity.searchEdit.getText().toString().trim().length() > 0) {
            activity.cancelMode = false;
            activity.rightButton.setText(R.string.search_contact_text);
        }
        else {
            activity.cancelMode = true;
            activity.rightButton.setText(R.string.employ_dialog_cancel);
            activity.contactListView.setVisibility(View.GONE);
            activity.refreshView.setVisibility(View.GONE);
            // The recent-keyword title and list show only when recentKeywords has at least one
            // entry.
            if (activity.recentKeywords.size() > 0) {
                activity.recentTitle.setVisibility(View.VISIBLE);
                activity.recentListView.setVisibility(View.VISIBLE);
            }
            else {
                activity.recentTitle.setVisibility(View.GONE);
                activity.recentListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void afterTextChanged(Editable s) {}
}
