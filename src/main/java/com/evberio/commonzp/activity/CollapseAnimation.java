/*
 * Shrinks a view's layout height from the given value toward zero as the animation runs, then
 * hides the view on the final frame.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

final class CollapseAnimation extends Animation {
	private final View target;
	private final int height;
	final CurrenPositonActivity.OnItemClick itemClick;

	CollapseAnimation(CurrenPositonActivity.OnItemClick itemClick, View target, int height) {
		this.itemClick = itemClick;
		this.target = target;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the final frame the view is set to GONE rather than to height 0, so its layout height
		// keeps the last value set before the end.
		if (interpolatedTime == 1) {
			target.setVisibility(View.GONE);
		} else {
			// Example: height 200 at interpolatedTime 0.25 gives 200 - 50 = 150 pixels.
			target.getLayoutParams().height = height - (int) (height * interpolatedTime);
			target.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
