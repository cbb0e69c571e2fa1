/*
 * Reacts to the result of a location lookup for the position-sending screen. A failure closes the
 * screen and a success refreshes its action bar.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.map.activity.LocateActivity;

final class LocateCallback implements LocateActivity.LocateCallback {

    final SendPositionAcitivity activity;

    LocateCallback(SendPositionAcitivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onLocateFailure() {
        activity.finish();
    }

    @Override
    public final void onLocateSuccess() {
        activity.actionBar.refresh();
    }
}
