/*
 * Whenever any list item is clicked, opens RegistrationActivity for the job shown in
 * DetailsActivity; the position is ignored and only the activity's jobId is passed, under the
 * extra key jobid.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class JobApplyClickListener implements AdapterView.OnItemClickListener{


	final DetailsActivity activity;

	JobApplyClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, RegistrationActivity.class);
		intent.putExtra("jobid", activity.jobId);
		activity.startActivity(intent);
	}
}
