/*
 * Opens RegistrationHomeActivity for the whole job when any sign-up avatar is tapped, passing
 * companyJobId as the "jobid" extra.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 报名item点击事件
 */
final class RegistrationItemClickListener implements AdapterView.OnItemClickListener {
    final WorkerDetailsActivity activity;

    RegistrationItemClickListener(WorkerDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
                                  long id) {
        // The tapped position is ignored, because the grid shows at most 12 avatars and the opened
        // screen is keyed by the job id.
        Intent intent = new Intent(this.activity, RegistrationHomeActivity.class);
        intent.putExtra("jobid", this.activity.companyJobId);
        this.activity.startActivity(intent);
    }
}
