/*
 * UI-thread step posted by JobDetailLineCountRunnable for long job descriptions. It collapses the
 * text and shows the expand icon.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.View;

final class JobDetailExpandRunnable implements Runnable {
    final JobDetailLineCountRunnable parent;

    JobDetailExpandRunnable(JobDetailLineCountRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        JobDetailActivity.collapseJobDes(parent.activity);
        parent.activity.jobExpandIcon.setVisibility(View.VISIBLE);
    }
}
