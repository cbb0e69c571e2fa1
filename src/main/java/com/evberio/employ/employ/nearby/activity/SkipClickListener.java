/*
 * Start button on the last splash page: it opens UnLoginActivity and finishes SplashActivity, so
 * Back does not return to the introduction.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;
import android.view.View;

final class SkipClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SkipClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(activity, UnLoginActivity.class));
		activity.finish();
		
	}
}
