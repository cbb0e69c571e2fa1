/*
 * Posted 12 s after startLocation. If lastLocation is still null, it stops location updates and
 * hands the timeout notice to the UI thread.
 */
package com.evberio.common.map.activity;

final class LocationTimeoutTask implements Runnable {
    final MapActivity activity;

    LocationTimeoutTask(MapActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void run() {
	if (activity.lastLocation == null) {
	    activity.stopLocation();
	    activity.runOnUiThread(new TimeoutNotifier(this));
	}
    }
}
