/*
 * Opens WorkerDetailsActivity for the job tapped in CompanyHomeActivity's list, passing its id as
 * "companyJobId" and starting it for a result with request code 0.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.entity.net.JobInfo;

final class CompanyJobItemClickListener implements AdapterView.OnItemClickListener {
	final CompanyHomeActivity activity;

	CompanyJobItemClickListener(CompanyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows are offset by one: position 0 does nothing, and position 3 opens jobs.get(2).
		if (position != 0) {
			Intent intent = new Intent();
			intent.setClass(this.activity, WorkerDetailsActivity.class);
            intent.putExtra("companyJobId",this.activity.jobs.get(position-1).getJobId());
			activity.startActivityForResult(intent, 0);
		}
	}
}
