/*
 * Updates the interview-intro text of ReleaseJobActivity whenever its checkbox toggles. Checked
 * shows the activity's interviewTemplate, left-aligned. Unchecked restores originalTemplate, or a
 * centred tip string when there is no original. Centred gravity marks the placeholder tip and left
 * gravity marks real text.
 */
package com.evberio.employ.employ.center.release.activity;

import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CompoundButton;

import com.evberio.employ.R;

final class AuditionCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final ReleaseJobActivity activity;

    AuditionCheckedListener(ReleaseJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Checking only replaces what is displayed; originalTemplate is left untouched, so
        // unchecking again brings the earlier text back.
        if (isChecked) {
            activity.auditionIntroText.setText(activity.interviewTemplate);
            activity.auditionIntroText.setGravity(Gravity.LEFT);
        } else {
            // Edit mode and create mode follow the same rule here. An empty or null
            // originalTemplate falls back to the centred tip; anything else is shown left-aligned.
            if (activity.editMode) {
                if (TextUtils.isEmpty(activity.originalTemplate)) {
                    activity.auditionIntroText.setText(R.string.company_release_audition_tips);
                    activity.auditionIntroText.setGravity(Gravity.CENTER);
                } else {
                    activity.auditionIntroText.setText(activity.originalTemplate);
                    activity.auditionIntroText.setGravity(Gravity.LEFT);
                }
            } else {
                if (TextUtils.isEmpty(activity.originalTemplate)) {
                    activity.auditionIntroText.setText(activity.getString(R.string.company_release_audition_tips));
                    activity.auditionIntroText.setGravity(Gravity.CENTER);
                } else {
                    activity.auditionIntroText.setText(activity.originalTemplate);
                    activity.auditionIntroText.setGravity(Gravity.LEFT);
                }
            }
        }
    }
}
