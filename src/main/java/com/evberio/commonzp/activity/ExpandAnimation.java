/*
 * Grows a view's layout height in step with the animation's progress, then hands the height back
 * to the layout at the end.
 */
package com.evberio.commonzp.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Expands the target view from zero to its full height.
 */
final class ExpandAnimation extends Animation {

	private final View target;
	private final int height;
	final CurrenPositonActivity.OnItemClick itemClick;

	ExpandAnimation(CurrenPositonActivity.OnItemClick itemClick, View target, int height) {
		this.itemClick = itemClick;
		this.target = target;
		this.height = height;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		// On the final frame the height becomes WRAP_CONTENT, so the view settles at its content
		// size rather than at the passed height. Example: height 300 at 0.5 gives 150.
		target.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
				: (int) (height * interpolatedTime);
		target.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// Returning true tells the animation framework that the view's bounds change on every
		// frame.
		return true;
	}
}
