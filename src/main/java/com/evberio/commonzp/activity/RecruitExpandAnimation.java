/*
 * Grows a view's layout height in proportion to the animation's progress, then hands the height
 * back to the layout at the end.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 展开动画
 */
final class RecruitExpandAnimation extends Animation {
	private final View target;
	private final int height;
	final RecruitActivity activity;

	RecruitExpandAnimation(RecruitActivity activity, View target, int height) {
		this.activity = activity;
		this.target = target;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the final frame the height becomes WRAP_CONTENT, so the view fits its content.
		// Example: height 400 at 0.25 gives 100.
		target.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (height * interpolatedTime);
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}
}
