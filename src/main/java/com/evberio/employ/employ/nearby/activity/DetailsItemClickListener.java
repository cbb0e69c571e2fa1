package com.evberio.employ.employ.nearby.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards only the clicked position to DetailsActivity.openImageBrowser; the view and id are
 * ignored.
 */
final class DetailsItemClickListener implements AdapterView.OnItemClickListener{

	final DetailsActivity activity;

	DetailsItemClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DetailsActivity.openImageBrowser(activity, position);
	}
}
