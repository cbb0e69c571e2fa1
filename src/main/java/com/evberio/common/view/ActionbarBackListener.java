/*
 * Click handler that finishes the Activity owning the action bar; the bar's context must be an
 * Activity, or the cast throws.
 */
package com.evberio.common.view;

import android.app.Activity;
import android.view.View;

final class ActionbarBackListener implements View.OnClickListener {
	final ActionbarView actionbar;

	ActionbarBackListener(ActionbarView actionbar) {
		this.actionbar = actionbar;
	}

	@Override
	public void onClick(View v) {
		Activity activity = (Activity) actionbar.getContext();
		activity.finish();
	}
}
