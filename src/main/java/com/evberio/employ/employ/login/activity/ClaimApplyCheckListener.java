/*
 * Mirrors a checkbox onto the claim-apply action bar: checking the box enables the right-hand
 * action and unchecking disables it again, so that action always follows the box.
 */
package com.evberio.employ.employ.login.activity;

import android.widget.CompoundButton;

final class ClaimApplyCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ClaimApplyActivity activity;

    ClaimApplyCheckListener(ClaimApplyActivity claimApplyactivity) {
        activity = claimApplyactivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton checkbox, boolean ischecked) {
        if (ischecked) {
            activity.actionbar.setRightEnable(true);
            return;
        } else {
            activity.actionbar.setRightEnable(false);
            return;
        }
    }
}
