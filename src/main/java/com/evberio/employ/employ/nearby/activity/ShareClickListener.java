/*
 * On a click, sends a request with the current jobId through the activity's footMarkBiz;
 * ShareCallback then opens the share dialog from the reply.
 */
package com.evberio.employ.employ.nearby.activity;

import android.view.View;

final class ShareClickListener implements View.OnClickListener{

	final DetailsActivity activity;

	ShareClickListener(DetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.footMarkBiz.getUserTags(activity.jobId, new ShareCallback(this, activity));
	}
}
