/*
 * A horizontal LinearLayout whose scroll position follows a Scroller while it is computing, and
 * which can refuse the pressed state.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class ScrollLinerLayout extends LinearLayout {

	private Scroller scroller;

	private boolean pressEnabled = true;

	/**
	 * With pressing disabled, every request sets the pressed state to false.
	 */
	public void setPressed(boolean pressed) {
		if (pressEnabled) {
			super.setPressed(pressed);
		} else {
			super.setPressed(pressEnabled);
		}
	}

	public void setSingleTapUp(boolean pressEnabled) {
		this.pressEnabled = pressEnabled;
	}

	public ScrollLinerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			postInvalidate();
		}
	}

	public int getToX() {
		return scroller.getCurrX();
	}

}
