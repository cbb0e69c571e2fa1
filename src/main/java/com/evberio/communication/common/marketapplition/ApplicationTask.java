/*
 * Contract for a chat application action: doTask starts it from the activity using the entry's
 * settings, and onResult receives the activity result that follows.
 */
package com.evberio.communication.common.marketapplition;

import android.content.ContentValues;
import android.content.Intent;

import com.evberio.communication.communication.activity.AppTaskActivity;

public interface ApplicationTask {
	/**
	 * 开始任务
	 * 
	 * @param activity
	 */
	void doTask(AppTaskActivity activity, ContentValues values);

	void onResult(int requestCode, int resultCode, Intent data);
}
