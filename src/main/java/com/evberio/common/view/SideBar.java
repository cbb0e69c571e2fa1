/*
 * Draws a vertical column of letters and turns touches into the letter under the finger. The touch
 * handler divides the height into equal slots, stores the touched index in selectedIndex and
 * invalidates, and onDraw highlights that slot. The listener and the optional hint TextView are
 * told only when the slot changes, and lifting or cancelling the touch clears the selection.
 */
package com.evberio.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.utils.StringUtils2;

public class SideBar extends View {

	private String[] letters;

	/**
	 * -1 means no letter is selected.
	 */
	private int selectedIndex = -1;

	private TextView hintView;

	private Paint paint = new Paint();

	private OnTouchingLetterChangedListener touchListener;

	private OnSideClickListener clickListener;
	
	/**
	 * Comma-separated; split into letters whenever no sidebar attribute text is available.
	 */
	private String defaultLetters = "A,B,C,D,E,F,G,H,I,J,K,L,M,N,O,P,Q,R,S,T,U,V,W,X,Y,Z";

	public interface OnTouchingLetterChangedListener {
		public void onLetterChanged(String s);
	}

	public interface OnSideClickListener {
	}

	public SideBar(Context context) {
		super(context);
		letters = defaultLetters.split(",");
	}

	public SideBar(Context context, AttributeSet attr) {
		super(context, attr);
		// This constructor reads letters from the attribute; the other constructors use the
		// default letters, since onDraw and touch handling use letters.length.
		TypedArray ta = context.obtainStyledAttributes(attr, R.styleable.sidebar);
		if (ta != null) {
			String letr = ta.getString(0);
			if (StringUtils2.isEmpty(letr)) {
				letr = defaultLetters;
			}
			letters = letr.split(",");
		} else {
			letters = defaultLetters.split(",");
		}
		ta.recycle();
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		letters = defaultLetters.split(",");
	}

	public void setTextView(TextView hintView) {
		this.hintView = hintView;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer slot height: a 520px view with 26 letters gives 20px slots, and each letter's
		// baseline sits at the bottom of its slot (20, 40, ...).
		int singleHeight = height / letters.length;
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(Color.parseColor("#000000"));
			paint.setAntiAlias(true);
			paint.setTextSize(25);
			if (i == selectedIndex) {
				paint.setColor(Color.rgb(0, 66, 99));
				paint.setFakeBoldText(true);
				paint.setTextSize(50);
			}
			float xPos = width / 2 - paint.measureText(letters[i]) / 2;
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(letters[i], xPos, yPos, paint);
			// Reset so the bold, enlarged, colored settings of the selected letter do not carry
			// over to the next one.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldSelected = selectedIndex;
		final OnTouchingLetterChangedListener listener = touchListener;
		final OnSideClickListener clickListener = this.clickListener;
		// Maps y to a slot: y=250 in a 520px view with 26 letters gives 12.5, truncated to 12 (M);
		// indexes outside 0 to length-1 are rejected below.
		final int c = (int) (y / getHeight() * letters.length);
		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// ACTION_UP and ACTION_CANCEL clear the selection.
			selectedIndex = -1;
			invalidate();
			if (hintView != null) {
				hintView.setVisibility(INVISIBLE);
			}
			break;
		default:
			// Callbacks and the hint update only on a slot change, so sliding within one letter
			// does not repeat them.
			if (oldSelected != c) {
				if (c >= 0 && c < letters.length) {
					if (listener != null) {
						listener.onLetterChanged(letters[c]);
					}

					if (clickListener != null) {
						String[] letters = this.letters;
					}

					if (hintView != null) {
						hintView.setText(letters[c]);
						hintView.setVisibility(VISIBLE);
					}

					selectedIndex = c;
					invalidate();
				}
			}
			break;
		}
		// Always reports the event as consumed.
		return true;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.touchListener = listener;
	}

	public void setOnClickListener(OnSideClickListener listener) {
		this.clickListener = listener;
	}

}
