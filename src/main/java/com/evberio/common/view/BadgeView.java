/*
 * A small TextView that draws itself as a rounded badge and is placed by FrameLayout gravity and
 * margins. When it is built with a target view, applyTo wraps the target in a new FrameLayout at
 * the target's old place in its parent, or adds a FrameLayout inside the current tab of a
 * TabWidget, and stacks the badge on top, hidden. Without a target, the badge shows itself
 * straight away. show() rebuilds the layout params from badgePosition, the margins and the offsets
 * on every call, and setText re-runs it while the badge is visible so the size tracks the text.
 */
package com.evberio.common.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

public class BadgeView extends TextView {

	private static final int defaultColor = Color.parseColor("#FF0000");
	/**
	 * Position codes that show() maps to a gravity and margins; any other value keeps the layout
	 * params' default gravity and no margins.
	 */
	private static final int POSITION_TL = 1;
	private static final int POSITION_TC = 2;
	private static final int POSITION_TR = 3;
	private static final int POSITION_BL = 4;
	private static final int POSITION_BC = 5;
	private static final int POSITION_BR = 6;
	private static final int POSITION_CENTER = 7;

	private Context context;

	private View target;
	private int badgePosition;
	private int horizontalMargin;
	private int verticalMargin;
	private int backgroundColor;
	private ShapeDrawable badgeBackground;
	/**
	 * Side length in dp of the badge when its text is empty; setBadgeSize keeps it above zero.
	 */
	private int badgeSize  = 10;
	private int tabIndex;
	/**
	 * Set only by an animated show; later setText calls pass it back to show() to replay
	 * showAnimation.
	 */
	private boolean animateShow = false;
	private boolean visible;
	/**
	 * Static, so every BadgeView shares one pair of animations and each new badge's constructor
	 * replaces them.
	 */
	private static Animation showAnimation;
	private static Animation hideAnimation;
	private int offsetX  = 0;
	private int offsetY  = 0;

	public BadgeView(Context context) {
		this(context, (AttributeSet) null, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public BadgeView(Context context, AttributeSet attrs, int defStyle) {
		this(context, attrs, defStyle, null);
	}

	public BadgeView(Context context, View target) {
		this(context, null, android.R.attr.textViewStyle, target);
	}

	private BadgeView(Context context, AttributeSet attrs, int defStyle, View target) {
		super(context, attrs, defStyle);
		this.context = context;
		this.target = target;

		tabIndex = 0;
		badgePosition = POSITION_TR;
		// dpToPx truncates the result: at density 2.0, 5 dp gives 10 px.
		horizontalMargin = dpToPx(5);
		verticalMargin = horizontalMargin;
		backgroundColor = defaultColor;

		setTextColor(Color.WHITE);
		// Goes through the overridden setTextSize, which also sets the horizontal padding.
		setTextSize(12);

		showAnimation = new AlphaAnimation(0, 1);
		showAnimation.setInterpolator(new DecelerateInterpolator());
		showAnimation.setDuration(200);

		hideAnimation = new AlphaAnimation(1, 0);
		hideAnimation.setInterpolator(new AccelerateInterpolator());
		hideAnimation.setDuration(200);

		visible = false;

		// With a target, applyTo leaves the badge GONE and visible stays false; otherwise show()
		// makes it visible at once in the top-right position.
		if (this.target != null) {
			applyTo(this.target);
		} else {
			show(false, null);
		}

	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		super.setText(text, type);
		// Re-lays out only a badge that is already showing; a hidden badge stays hidden when its
		// text changes.
		if (visible) {
			show(animateShow, showAnimation);
		}
	}


	public final void refresh(){
		show(false, null);
	}

	public final void hide() {
		// Clears visible as well, so later setText calls do not reveal the badge again.
		setVisibility(View.GONE);
		visible = false;
	}

	private void show(boolean animate, Animation anim) {
		// A background the caller set is kept; the default rounded shape is built once and reused.
		if (getBackground() == null) {
			if (badgeBackground == null) {
				badgeBackground = getDefaultBackground();
			}
			setBackgroundDrawable(badgeBackground);
		}

        FrameLayout.LayoutParams lp;
        // Empty text gives a fixed square of badgeSize dp (10 dp is 20 px at density 2.0);
        // otherwise the badge wraps its text.
        if (TextUtils.isEmpty(this.getText())) {
            int rawDipSize = dpToPx(badgeSize);
            lp = new FrameLayout.LayoutParams(rawDipSize, rawDipSize);
        } else {
            lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
		// Margins go on the edges that touch the gravity sides, with offsetX and offsetY added to
		// them; the centered positions use only the offsets.
		switch (badgePosition) {
		case POSITION_TL:
			lp.gravity = Gravity.LEFT | Gravity.TOP;
			lp.setMargins(horizontalMargin + offsetX, verticalMargin + offsetY, 0, 0);
			break;
		case POSITION_TC:
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
			lp.setMargins(offsetX, verticalMargin + offsetY, 0, 0);
			break;
		case POSITION_TR:
			lp.gravity = Gravity.RIGHT | Gravity.TOP;
			lp.setMargins(0, verticalMargin + offsetY, horizontalMargin + offsetX, 0);
			break;
		case POSITION_BL:
			lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
			lp.setMargins(horizontalMargin + offsetX, 0, 0, verticalMargin + offsetY);
			break;
		case POSITION_BC:
			lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
			lp.setMargins(offsetX, 0, 0, verticalMargin + offsetY);
			break;
		case POSITION_BR:
			lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			lp.setMargins(0, 0, horizontalMargin + offsetX, verticalMargin + offsetY);
			break;
		case POSITION_CENTER:
			lp.gravity = Gravity.CENTER;
			lp.setMargins(offsetX, offsetY, 0, 0);
			break;
		default:
			break;
		}
		setLayoutParams(lp);
		if (animate) {
			this.animateShow = animate;
			this.startAnimation(anim);
		}
		setVisibility(View.VISIBLE);
		visible = true;
	}

	private ShapeDrawable getDefaultBackground() {
		// All eight radii are equal, so every corner gets the same 8 dp rounding.
		int r = dpToPx(8);
		float[] outerR = new float[] { r, r, r, r, r, r, r, r };

		RoundRectShape rr = new RoundRectShape(outerR, null, null);
		ShapeDrawable drawable = new ShapeDrawable(rr);
		drawable.getPaint().setColor(backgroundColor);

		return drawable;
	}

	public View getTarget() {
		return target;
	}

	/**
	 * Reports the badge's own flag instead of the view hierarchy's visibility, so a badge built
	 * with a target reports false until refresh runs.
	 */
	@Override
	public boolean isShown(){
		return visible;
	}

	public int getBadgePosition() {
		return badgePosition;
	}

	/**
	 * Codes 1 to 7 match the private POSITION_ constants; the new position applies on the next
	 * show, not immediately.
	 */
	public void setBadgePosition(int layoutPosition) {
		this.badgePosition = layoutPosition;
	}

	public int getHorizontalBadgeMargin() {
		return horizontalMargin;
	}

	public int getVerticalBadgeMargin() {
		return verticalMargin;
	}

	/**
	 * Takes raw pixels, unlike the default, which is converted from dp; the change takes effect on
	 * the next show.
	 */
	public void setBadgeMargin(int badgeMargin) {
		this.horizontalMargin = badgeMargin;
		this.verticalMargin = badgeMargin;
	}

	public final void setBadgeMargins(int horizontal, int vertical) {
		this.horizontalMargin = horizontal;
		this.verticalMargin = vertical;
	}

	public int getBadgeBackgroundColor() {
		return backgroundColor;
	}

	/**
	 * Rebuilds the rounded drawable so the new color replaces any background, including one the
	 * caller set.
	 */
	public void setBadgeBackgroundColor(int badgeColor) {
		this.backgroundColor = badgeColor;
		badgeBackground = getDefaultBackground();
		setBackgroundDrawable(badgeBackground);
	}

	private int dpToPx(float dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * Zero or a negative size falls back to 10; the size is used only while the text is empty.
	 */
	public void setBadgeSize(int size) {
		badgeSize = size;
		if (badgeSize <= 0) {
			badgeSize = 10; //原来的默认值便是10
		}
	}
	
	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
		// Padding follows the text size: a size of 12 becomes 10, which gives 5 dp of padding on
		// each side.
		size = size - (size / 6);    //设置text大小时，顺应地改变badge的大小
		int padding = dpToPx((size) / 2);
		setPadding(padding, 0, padding, 0);
	}

	public void setBadgeText(Object obj) {
		setText(String.valueOf(obj));
	}

	/**
	 * The target must already be attached, because the non-tab branch casts its parent to
	 * ViewGroup.
	 */
	private void applyTo(View target) {
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		ViewParent parent = target.getParent();
		FrameLayout container = new FrameLayout(context);

		// For a TabWidget the badge goes inside the tab at tabIndex, which is always 0 here, and
		// that tab becomes the target.
		if (target instanceof TabWidget) {
			target = ((TabWidget) target).getChildTabViewAt(tabIndex);
			this.target = target;

			((ViewGroup) target).addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
			this.setVisibility(View.GONE);
			container.addView(this);
		} else {
			// Putting the container at the target's own index with the same layout params keeps
			// sibling order and sizing; the badge is added after the target, so it draws on top.
			ViewGroup group = (ViewGroup) parent;
			int index = group.indexOfChild(target);
			group.removeView(target);
			group.addView(container, index, lp);
			container.addView(target);
			this.setVisibility(View.GONE);
			container.addView(this);
			group.invalidate();
		}
	}
}
