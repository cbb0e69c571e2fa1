/*
 * Forwards a click on any view it is attached to into ClaimApplyActivity.submit(), ignoring which
 * view was clicked.
 */
package com.evberio.employ.employ.login.activity;

import android.view.View;

final class ClaimApplyClickListener implements View.OnClickListener {
    final ClaimApplyActivity activity;

    ClaimApplyClickListener(ClaimApplyActivity claimApplyactivity) {
        activity = claimApplyactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.submit();
    }
}
