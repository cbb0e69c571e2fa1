/*
 * Runnable posted by ActivityManager.finishAll. It finishes each activity in the list it was given
 * and removes each one from ActivityManager's current static list.
 */
package com.evberio.common.baseactivity;

import android.app.Activity;

import java.util.Iterator;
import java.util.List;

final class FinishTask implements Runnable {
	private final List activities;
	final ActivityManager owner;

	FinishTask(ActivityManager owner, List activities) {
		this.owner = owner;
		this.activities = activities;
	}

	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		// When the list is ActivityManager's CopyOnWriteArrayList, this iterator walks a snapshot,
		// so the removals inside the loop do not disturb it.
		Iterator iter = this.activities.iterator();
		while (iter.hasNext()) {
			Activity currActivity = (Activity) iter.next();
			currActivity.finish();
			ActivityManager.activities.remove(currActivity);
		}
	}

}
