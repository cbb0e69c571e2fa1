/*
 * Submit handler for ReleaseJobActivity. It validates the form, locks the submit button and shows
 * a loading dialog, then sends the job to jobPublisher. In edit mode it updates the existing job
 * and replies through ReleaseJobSubmitCallback; otherwise it creates a new one through
 * ReleaseJobCreateCallback. Those callbacks, or the image upload chain they start, unlock the
 * button or close the screen.
 */
package com.evberio.employ.employ.center.release.activity;

import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.employ.R;

final class ReleaseJobSubmitListener implements View.OnClickListener {

    final ReleaseJobActivity activity;

    ReleaseJobSubmitListener(ReleaseJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Submits only when validateInput() is true; otherwise the click does nothing.
        boolean isReading = ReleaseJobActivity.validateInput(activity);
        if (isReading) {
            // Disabling the button first keeps a second click from sending a duplicate request
            // while one is pending.
            activity.actionBar.setRightEnable(false);
            DialogUtil.showLoading(activity, R.string.company_information_loading);
            // Touching outside the dialog cannot dismiss it, so the form cannot be edited
            // mid-request.
            DialogUtil.getLoadingDialog().setCanceledOnTouchOutside(false);
            if (activity.editMode) {
                // The update sends the existing job id and an extra fixed argument of 3, both
                // absent from the create call; the remaining fields are the same.
                activity.jobPublisher.publishJob(activity.jobDetail.getJobId(), activity.jobName, activity.pendingText,
                        activity.unusedCount, activity.gender, activity.workTypeId, activity.salaryId, activity.jobDescription,
                        activity.autoInterview, 3, activity.auditionTemplate, activity.limitNum, activity.experienceId, activity.educationId,
                        new ReleaseJobSubmitCallback(ReleaseJobSubmitListener.this, activity));
            } else {
                activity.jobPublisher.saveJob(activity.jobName, activity.pendingText,
                        activity.unusedCount, activity.gender, activity.workTypeId, activity.salaryId, activity.jobDescription,
                        activity.autoInterview, activity.auditionTemplate, activity.limitNum, activity.experienceId, activity.educationId,
                        new ReleaseJobCreateCallback(ReleaseJobSubmitListener.this, activity));
            }
        }
    }
}
