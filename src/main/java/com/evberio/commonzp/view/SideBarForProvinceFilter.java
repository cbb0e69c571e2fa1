/*
 * Draws a vertical A to Z index bar of 26 equal rows and turns the finger's vertical position into
 * a letter. While a finger moves, each newly entered letter goes to the registered letter listener
 * and into an optional hint TextView. Lifting or cancelling clears the highlight and hides the
 * hint. selectedIndex is shared between touch handling and onDraw, and -1 means no letter is
 * highlighted.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class SideBarForProvinceFilter extends View {
	
	public static String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
			
	private OnTouchingLetterChangedListener listener;

	private SideBarClickListener clickListener;

	private int selectedIndex = -1;

	private Paint paint = new Paint();

	private TextView hintView;

	public SideBarForProvinceFilter(Context context) {
		super(context);
	}

	public SideBarForProvinceFilter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SideBarForProvinceFilter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division gives each row the same height, and leftover pixels stay empty at the
		// bottom; a 1040 px bar gives 40 px rows.
		int itemHeight = height / LETTERS.length;
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(Color.parseColor("#000000"));
			paint.setAntiAlias(true);
			paint.setTextSize(25);
			if (i == selectedIndex) {
				paint.setColor(Color.rgb(0, 66, 99));
				paint.setFakeBoldText(true);
				paint.setTextSize(50);
			}
			// x centres the glyph in the bar, and y is the baseline at the bottom of row i, so row
			// 0 draws at y = itemHeight.
			float x = width / 2 - paint.measureText(LETTERS[i]) / 2;
			float y = itemHeight * i + itemHeight;
			canvas.drawText(LETTERS[i], x, y, paint);
			// Clearing the paint drops the highlight colour, size and bold, so the next letter
			// starts again from the settings applied at the top of the loop.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		int action = event.getAction();
		float y = event.getY();
		int oldSelectedIndex = selectedIndex; 
		OnTouchingLetterChangedListener listener = this.listener;
		SideBarClickListener clickListener = this.clickListener;
		// Maps the touch to a row: y = 500 on a 1040 px bar gives 500 / 1040 * 26 = 12.5,
		// truncated to 12, which is "M"; touches outside the bar give out-of-range values that the
		// bounds check below drops.
		int c = (int) (y / getHeight() * LETTERS.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			// Callbacks fire only when the finger enters a different row, so dragging inside one
			// letter does not repeat them.
			if (oldSelectedIndex != c) {
				if (c >= 0 && c < LETTERS.length) {
					if (listener != null) {
						listener.onTouchingLetterChanged(LETTERS[c]);
					}
					if (clickListener != null) {
						String[] letters = LETTERS;
					}
					if (hintView != null) {
						hintView.setText(LETTERS[c]);
						hintView.setVisibility(View.VISIBLE);
					}
					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Returning true for every event keeps the rest of the gesture coming to this view.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.listener = onTouchingLetterChangedListener;
	}
	
	/**
	 * The parameter type differs from View's own setter, so this is an overload and leaves View's
	 * click listener untouched.
	 */
	public void setOnClickListener(SideBarClickListener sideBarClickListener) {
		this.clickListener = sideBarClickListener; 
	}
	
	public interface SideBarClickListener {
	}

	public interface OnTouchingLetterChangedListener {
		public void onTouchingLetterChanged(String s);
	}
	
}
