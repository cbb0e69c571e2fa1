/*
 * Tracked activity that, after the super call, hands each activity result to the task of every
 * ApplicationItem that ApplicationManager maps to that requestCode.
 */
package com.evberio.communication.communication.activity;

import android.content.Intent;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.communication.common.marketapplition.ApplicationItem;
import com.evberio.communication.common.marketapplition.ApplicationManager;

/**
 * 可运行插件（assets/chatApplication.xml）的界面：插件用startActivityForResult打开界面，
 * 结果按requestCode交回给对应插件的任务
 */
public class AppTaskActivity extends TrackActivity {

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Several items can share a requestCode, and each one with a task receives the same
		// result; items without a task are skipped.
		for (ApplicationItem item : ApplicationManager.getInstance().getItemsForRequestCode(requestCode)) {
			if (item.getApplicationTask() != null) {
				item.getApplicationTask().onResult(requestCode, resultCode, data);
			}
		}
	}
}
