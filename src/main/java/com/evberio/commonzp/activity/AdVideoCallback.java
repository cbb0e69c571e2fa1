/*
 * Forwards the share event from the ad video view to the activity's shareListener, which must
 * already be set when a share occurs.
 */
package com.evberio.commonzp.activity;

import com.evberio.commonzp.view.AdVideoView;

final class AdVideoCallback implements AdVideoView.OnShareVideoListener {
	final AdVideoActivity activity;

	AdVideoCallback(AdVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShare() {
		activity.shareListener.onShare();
	}
}
