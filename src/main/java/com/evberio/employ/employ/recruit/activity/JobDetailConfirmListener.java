/*
 * When the delete confirmation is accepted, sends a publishJob request for this jobId. The tenth
 * argument is 4, the rest are zero or null, and the response goes to JobDetailDeleteCallback.
 */
package com.evberio.employ.employ.recruit.activity;

import com.evberio.common.view.ConfirmDialog;

/**
 * @class 删除确认回调
 */
final class JobDetailConfirmListener implements ConfirmDialog.DialogCallback {
    final JobDetailActivity activity;

    JobDetailConfirmListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAction() {
        activity.jobBiz.publishJob(activity.jobId, null, null, 0, 0, 0, 0, null, 0, 4, null, 0, 0, 0, new JobDetailDeleteCallback(this, activity));
    }
}
