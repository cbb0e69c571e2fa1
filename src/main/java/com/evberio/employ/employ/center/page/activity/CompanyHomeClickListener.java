/*
 * Sends every click on the attached view to CompanyHomeActivity.onReleaseClick.
 */
package com.evberio.employ.employ.center.page.activity;

import android.view.View;

final class CompanyHomeClickListener implements View.OnClickListener {

	final CompanyHomeActivity activity;

	CompanyHomeClickListener(CompanyHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.onReleaseClick();
	}
}
