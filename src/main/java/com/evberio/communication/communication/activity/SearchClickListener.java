/*
 * Searches for the address typed into the position screen's input when that screen's search button
 * is clicked.
 */
package com.evberio.communication.communication.activity;

import android.view.View;

import com.evberio.communication.R;

final class SearchClickListener implements View.OnClickListener {

    final SendPositionAcitivity activity;

    SearchClickListener(SendPositionAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Clicks from any other view id are ignored. The input text is trimmed before it is passed
        // to searchAddress.
        if (v.getId() == R.id.commu_position_search_btn) {
            String address = activity.searchInput.getText().toString().trim();
            activity.searchAddress(address);
        }
    }
}
