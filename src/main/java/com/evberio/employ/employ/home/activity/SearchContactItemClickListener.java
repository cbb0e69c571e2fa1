/*
 * Reruns a search from a recent keyword. The tapped keyword fills the search box with the caret at
 * its end, becomes activity.keyword, and searchContacts is called.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;
import android.widget.AdapterView;

final class SearchContactItemClickListener implements AdapterView.OnItemClickListener {
    final SearchContactActivity activity;

    SearchContactItemClickListener(SearchContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String keyword = activity.recentKeywords.get(position);
        activity.searchEdit.setText(keyword);
        activity.searchEdit.setSelection(activity.searchEdit.getText().toString().length());
        activity.keyword = keyword;
        activity.searchContacts();
    }
}
