/*
 * Forwards a click as onDeleteClick to the SlideView's deleteListener, and does nothing when no
 * listener is set.
 */
package com.evberio.common.view;

import android.view.View;

final class SlideClickListener implements View.OnClickListener {
	final SlideView slideView;

	SlideClickListener(SlideView slideView) {
		this.slideView = slideView;
	}

	@Override
	public void onClick(View v) {
		if (slideView.deleteListener != null) {
			slideView.deleteListener.onDeleteClick();
		}
	}
}
