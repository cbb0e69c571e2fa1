/*
 * Fragment activity base that reports session resume and pause to Umeng's MobclickAgent and offers
 * static helpers for custom events and for a combined device identifier. ApiQuery uses that
 * identifier in its device-info JSON.
 */
package com.evberio.common.baseactivity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

public class TrackFragmentActivity extends BaseFragmentAcitivity {
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);        
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);        
	}
	
	public static void trackEvent(FragmentActivity fragmentActivity, String tag) {
		MobclickAgent.onEvent(fragmentActivity, tag);
	}

	/**
	 * Joins the telephony device id, then "," plus the Wi-Fi MAC, then the Android ID with no
	 * separator. With values D, M and A the result is "D,MA". Empty pieces are skipped, so the
	 * result is "" if all are empty, and any exception, such as a missing permission, returns
	 * null.
	 */
	public static String getDeviceId(Context context) {
		String str = "";
		try {
			String deviceId = ((TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
			String macAddress = ((WifiManager) context
					.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
			String uuid = Settings.Secure.getString(
					context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (!TextUtils.isEmpty(deviceId)) {
				str = str + deviceId;
			}
			if (!TextUtils.isEmpty(macAddress)) {
				str = str + "," + macAddress;
			}
			if (!TextUtils.isEmpty(uuid)) {
				str = str + uuid;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return str;
	}
	
}
