/*
 * Runs on the UI thread after a location timeout. It shows the location-error toast, then calls
 * the activity's MapListener timeout hook if one is set.
 */
package com.evberio.common.map.activity;

import com.evberio.common.R;
import com.evberio.common.utils.ToastUtils;

final class TimeoutNotifier implements Runnable {
    final LocationTimeoutTask task;

    TimeoutNotifier(LocationTimeoutTask task) {
	this.task = task;
    }

    @Override
    public final void run() {
	ToastUtils.showToast(task.activity, R.string.common_map_location_error);
	if (task.activity.mapListener != null) {
	    task.activity.mapListener.onTimeout();
	}
    }
}
