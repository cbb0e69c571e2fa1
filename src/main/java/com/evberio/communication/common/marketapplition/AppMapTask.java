/*
 * Starts a location-picking screen for a chat application entry and hands the chosen place back
 * through a listener. doTask opens the screen only when the settings carry a requestCode. onResult
 * reads longitude, latitude, address and building text only when the result code is 1, and passes
 * them on only if a callback has been set by then.
 */
package com.evberio.communication.common.marketapplition;

import android.content.ContentValues;
import android.content.Intent;

import com.evberio.communication.communication.activity.AppTaskActivity;
import com.evberio.communication.communication.activity.SendPositionAcitivity;

/**
 * 地图任务
 */

public class AppMapTask implements ApplicationTask {
	public static interface Callback {
		void onCallback(double longitude, double latitude, String addres,
				String pic);
	}

	private Callback callback;

	@Override
	public void doTask(AppTaskActivity activity, ContentValues values) {
		// Without a requestCode entry nothing is started, so no result ever comes back to
		// onResult.
		Integer requestCode = values.getAsInteger("requestCode");
		if (requestCode != null)
			activity.startActivityForResult(new Intent(activity,
					SendPositionAcitivity.class), requestCode.intValue());
	}

	@Override
	public void onResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		case 1:
			double longitude = data.getDoubleExtra("longitude", 0.00);
			double latitude = data.getDoubleExtra("latitude", 0.00);
			String addres = data.getStringExtra("address");
			String pic = data.getStringExtra("building");
			if (callback != null)
				callback.onCallback(longitude, latitude, addres, pic);
			break;
		}
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}
}
