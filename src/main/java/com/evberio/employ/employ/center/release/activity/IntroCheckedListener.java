/*
 * Switches the job-description text of ReleaseJobActivity when its checkbox toggles. Checked shows
 * jobTemplate left-aligned; unchecked restores originalDescription.
 */
package com.evberio.employ.employ.center.release.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.evberio.employ.R;

final class IntroCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReleaseJobActivity activity;

    IntroCheckedListener(ReleaseJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.jobIntroText.setText(activity.jobTemplate);
            activity.jobIntroText.setGravity(Gravity.LEFT);
        } else {
            // The centred tip appears only when creating a job with no original description. In
            // edit mode an empty originalDescription is shown as is, left-aligned.
            if (!activity.editMode && TextUtils.isEmpty(activity.originalDescription)) {
                activity.jobIntroText.setText(activity.getString(R.string.company_release_job_tips));//没有
                activity.jobIntroText.setGravity(Gravity.CENTER);
            } else {
                activity.jobIntroText.setText(activity.originalDescription);
                activity.jobIntroText.setGravity(Gravity.LEFT);
            }
        }
    }
}
