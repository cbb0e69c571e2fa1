/*
 * Base activity that reports every resume and pause to the Umeng MobclickAgent, after the super
 * call, and offers a static helper that logs a named event.
 */
package com.evberio.common.baseactivity;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class TrackActivity extends BaseAcitivity {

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

	public static void trackEvent(Context context, String tag) {
		MobclickAgent.onEvent(context, tag);
	}

}
