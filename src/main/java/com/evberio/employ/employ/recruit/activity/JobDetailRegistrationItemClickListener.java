/*
 * Opens the registration screen for the current job from any row in the list. Position and id are
 * ignored, so every row leads to the same screen, keyed by the jobid extra.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.employ.employ.center.page.activity.RegistrationHomeActivity;

final class JobDetailRegistrationItemClickListener implements AdapterView.OnItemClickListener {
    final JobDetailActivity activity;

    JobDetailRegistrationItemClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, RegistrationHomeActivity.class);
        intent.putExtra("jobid", activity.jobId);
        activity.startActivity(intent);
    }
}
