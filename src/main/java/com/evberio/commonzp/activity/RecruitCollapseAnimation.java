/*
 * Shrinks a view's layout height from the given value toward zero as the animation runs, then
 * hides the view on the final frame.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 收缩动画
 */
final class RecruitCollapseAnimation extends Animation {
	private final View target;
	private final int height;
	final RecruitActivity activity;

	RecruitCollapseAnimation(RecruitActivity activity, View target,int height) {
		this.activity = activity;
		this.target = target;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// At the end the view is set to GONE instead of height 0, so its layout height keeps the
		// last value set before the end.
		if (interpolatedTime == 1) {
			target.setVisibility(View.GONE);
		} else {
			// Example: height 120 at interpolatedTime 0.5 gives 120 - 60 = 60 pixels.
			target.getLayoutParams().height = height
					- (int) (height * interpolatedTime);
			target.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
