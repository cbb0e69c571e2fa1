/*
 * Handler for which every message, whatever its content, makes the nearby fragment reapply the
 * footprint mark to the last opened job row.
 */
package com.evberio.employ.employ.home.fragment;

import android.os.Handler;
import android.os.Message;

final class NearbyHandler extends Handler {

    NearbyHandler(NearbyFragment nearbyFragment) {
        super();
        this.nearbyFragment = nearbyFragment;
    }

    @Override
    public final void handleMessage(Message message) {
        nearbyFragment.refreshFootmarkStatus();
    }

    final NearbyFragment nearbyFragment;
}
