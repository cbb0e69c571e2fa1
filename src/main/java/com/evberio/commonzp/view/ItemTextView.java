/*
 * A TextView that draws a one-pixel black line along its bottom and right edges, beneath its text,
 * using the size recorded in onSizeChanged.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class ItemTextView extends TextView {

	private int viewWidth;
	private int viewHeight;
	private Paint borderPaint;

	public ItemTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		borderPaint = new Paint();
		borderPaint.setColor(Color.BLACK);
		borderPaint.setStyle(Paint.Style.STROKE); // 空心矩形
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Coordinates stop at size minus one so the lines fall on the last visible row and column;
		// a 100 by 40 view gets its bottom line at y 39.
		canvas.drawLine(0, viewHeight - 1, viewWidth - 1, viewHeight - 1, borderPaint);
		canvas.drawLine(viewWidth - 1, viewHeight - 1, viewWidth - 1, 0, borderPaint);
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		viewWidth = w;
		viewHeight = h;
	}
}
