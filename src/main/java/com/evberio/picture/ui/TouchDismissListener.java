/*
 * Touch interceptor for BasePopupWindow that dismisses the popup on a touch outside it and
 * consumes that event; other touches pass through unhandled.
 */
package com.evberio.picture.ui;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {

	final BasePopupWindow popup;

	TouchDismissListener(BasePopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_OUTSIDE) {
			popup.dismiss();
			return true;
		}

		return false;
	}
}
