package com.evberio.employ.biz.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.evberio.common.utils.ForegroundUtil;
import com.evberio.employ.biz.service.MainService;

public class StartAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("StartAppReceiver", "start app. action=" + intent.getAction());

		// MainService is started only when the app is in the foreground; otherwise the broadcast is
		// only logged.
		if (ForegroundUtil.isAppOnForeground(context)) {
			context.startService(new Intent(context, MainService.class));
			Log.i("StartAppReceiver", "start main service.");
		}

	}

}
