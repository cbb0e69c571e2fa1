/*
 * Slide callback shared by an adapter's rows: it closes the previously opened row when another row
 * reports a change, remembers a row that slides open, and forwards every change to the adapter's
 * slideListener.
 */
package com.evberio.common.view;

import android.view.View;

final class SlideStateListener implements SlideView.OnSlideListener {
	final SlideAdapter owner;

	SlideStateListener(SlideAdapter adapter) {
		owner = adapter;
	}

	@Override
	public void onSlideStatusChanged(View view, int status) {

		if ((owner.openedSlideView != null) && (owner.openedSlideView != view)) {
			owner.openedSlideView.scrollBack();
		}

		// status 2: the item has slid open
		if (status == 2) {
			owner.openedSlideView = (SlideView) view;
		}

		if (owner.slideListener != null) {
			owner.slideListener.onSlideStatusChanged(view, status);
		}
	}
}
