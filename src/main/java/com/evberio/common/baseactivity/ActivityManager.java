/*
 * Keeps a process-wide list of live activities. The base activity classes add themselves in
 * onCreate and remove themselves in onDestroy. finishAll posts a FinishTask that finishes every
 * activity in the list as it stood at that moment. The finishing flag makes the next addActivity
 * start a fresh list.
 */
package com.evberio.common.baseactivity;

import android.app.Activity;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManager {

	private static ActivityManager instance;

	/**
	 * Posts to the looper of the thread that first calls getInstance.
	 */
	private Handler handler = new Handler();

	static List<Activity> activities = new CopyOnWriteArrayList<Activity>();

	/**
	 * True from finishAll until the next addActivity, which then replaces the list.
	 */
	private boolean finishing = false;

	public static ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public static void removeActivity(Activity activity) {
		if (activity != null) {
			activities.remove(activity);
		}
	}

	public final void addActivity(Activity activity) {
		if (ActivityManager.activities == null || finishing) {
			// A fresh list keeps an activity created after finishAll out of the list that the
			// pending FinishTask will finish.
			ActivityManager.activities = new CopyOnWriteArrayList<Activity>();
			finishing = false;
		}
		ActivityManager.activities.add(activity);
	}

	@SuppressWarnings("unchecked")
	public final void finishAll() {
		List activities = ActivityManager.activities;
		finishing = true;
		// Finishing happens later on the handler's thread, not inside this call.
		handler.post(new FinishTask(this, activities));
	}

}
