/*
 * Closes the job detail screen and reports result code 11 to the caller when the job was updated,
 * edited or shared.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.View;

/**
 * @class 返回按钮-点击监听器
 */
final class JobDetailBackClickListener implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailBackClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // setResult has to run before finish for the caller to receive the code.
        if(activity.updatedFlag || activity.editedFlag || activity.shareFlag) {
            activity.setResult(11);
        }
        activity.finish();
    }
}
