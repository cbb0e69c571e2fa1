/*
 * Opens DetailsActivity for the tapped job with request code 1, passing its id as "JobId". It also
 * records the position in clickedPosition, so that onStart can later mark that row if the details
 * screen reports a footmark change.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.nearby.activity.DetailsActivity;

final class NearbyJobItemClickListener implements AdapterView.OnItemClickListener {

	final SearchNearbyActivity activity;

	NearbyJobItemClickListener(SearchNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		intent.setClass(activity,
				DetailsActivity.class);
		intent.putExtra("JobId", activity.jobs.get(position).getJobId());
		activity.startActivityForResult(intent, 1);
		activity.clickedPosition = position;
	}

}
