/*
 * A row whose content can be dragged left to reveal a delete image or text, then snapped open or
 * closed. The caller feeds touch events in through handleTouch, which scrolls the row directly
 * while moving and, on release, animates through smoothScrollTo and computeScroll. The status it
 * returns follows the OnSlideListener codes.
 */
package com.evberio.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.evberio.common.R;

public class SlideView extends LinearLayout {

	private Context context;

	private Scroller scroller;

	// 默认长度
	private int deleteWidth = 65;

	ImageView deleteImage;

	private TextView deleteText;

	private LinearLayout contentLayout;

	/**
	 * One listener instance handles clicks on both delete views.
	 */
	private OnClickListener clickListener = new SlideClickListener(this);

	OnSlideListener slideListener;

	OnDeleteClickListener deleteListener;

	/**
	 * status: 0 closed, 1 scrolling, 2 opened
	 */
	public interface OnSlideListener {
		public void onSlideStatusChanged(View view, int status);
	}

	private int lastX = 0;
	private int lastY = 0;
	private int status = 0;

	public SlideView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public SlideView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		context = this.getContext();
		scroller = new Scroller(context);
		setOrientation(HORIZONTAL);
		View.inflate(context, R.layout.common_slide_view, this);
		contentLayout = (LinearLayout) findViewById(R.id.common_del_content);
		deleteImage = (ImageView) findViewById(R.id.common_slide_del);
		deleteText = (TextView) findViewById(R.id.common_slide_del_text);
		deleteImage.setOnClickListener(clickListener);
		deleteText.setOnClickListener(clickListener);
		// 65 dp converted to pixels; at density 2 this is 130px, the largest scroll the row
		// allows.
		deleteWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, deleteWidth, getResources()
		        .getDisplayMetrics()));
	}

	public final void showDeleteText() {
		if (deleteImage != null) {
			deleteImage.setVisibility(GONE);
		}
		if (deleteText != null) {
			deleteText.setVisibility(VISIBLE);
		}
	}

	public void setImageResouce(int resourceID) {
		deleteImage.setImageResource(resourceID);
	}

	public void setContentView(View view) {
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(view, layoutParams);
	}

	public void setOnSlideListener(OnSlideListener slideListener) {
		this.slideListener = slideListener;
	}

	/**
	 * Animates closed and sets status 0 without notifying the listener.
	 */
	public final void scrollBack() {
		if (getScrollX() != 0) {
			status = 0;
			smoothScrollTo(0);
		}
	}

	public final int handleTouch(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int currentScrollX = getScrollX();
		OnSlideListener scrollListener = this.slideListener;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Stops any running snap so the finger takes over from the current position; the
			// listener hears 1 but the status field is unchanged.
			if (!scroller.isFinished()) {
				scroller.abortAnimation();
			}

			if (scrollListener != null) {
				scrollListener.onSlideStatusChanged(this, 1);
			}
			break;

		case MotionEvent.ACTION_UP:
			int willScrollTo = currentScrollX;
			// Opens only past three quarters of deleteWidth: with 130px the limit is 97.5, so
			// scrollX 100 snaps open and 90 snaps closed.
			if (currentScrollX - deleteWidth * 0.75 > 0) {
				willScrollTo = deleteWidth;
			} else {
				willScrollTo = 0;
			}
			smoothScrollTo(willScrollTo);

			if (scrollListener != null) {
				this.status = (willScrollTo != 0 ? 2 : 0);
				scrollListener.onSlideStatusChanged(this, status);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// get gap
			int deltaX = x - lastX;
			int deltaY = y - lastY;

			if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
				return status;
			}

			// Only mostly horizontal moves scroll the row; mostly vertical ones leave it in place.
			if (Math.abs(deltaX) > Math.abs(deltaY)) {
				if (Math.abs(deltaX) >= 10) {
					// get willScroll to x.
					int willScrollX = currentScrollX - deltaX;

					if (deltaX != 0) {
						if (willScrollX < 0) {
							willScrollX = 0;
						} else if (willScrollX > deleteWidth) {
							willScrollX = deleteWidth;
						}

						scrollTo(willScrollX, 0);
					}
				}
			}
			break;
		}

		// Updated on every event except moves under 10px on both axes, so small moves add up.
		lastX = x;
		lastY = y;
		return status;
	}

	private void smoothScrollTo(int destX) {
		int scrollX = getScrollX();
		int delta = destX - scrollX;
		// Duration is 3 ms per pixel, so closing from 130px takes 390 ms.
		scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			// Applies each animation step and keeps requesting frames until the Scroller finishes.
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}

	public int getStatus() {
		return status;
	}

	public void setOnClickDeleteListener(OnDeleteClickListener listener) {
		this.deleteListener = listener;
	}

	public interface OnDeleteClickListener {
		public void onDeleteClick();
	}
}
