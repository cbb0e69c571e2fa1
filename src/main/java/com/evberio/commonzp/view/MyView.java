/*
 * A TextView that draws a light-gray outline around itself and, after setShowArrow(true), a gray
 * triangle rising from the bottom centre, then draws its text on top.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class MyView extends TextView {

	private Paint textPaint;
	private Paint borderPaint;
	private Paint fillPaint;
	private Path arrowPath;
	private float textSize;
	private Boolean showArrow = false;

	public MyView(Context context) {
		super(context);
		initPaints();
	}

	public MyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}

	public MyView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}

	private void initPaints() {
		textPaint = new Paint();
		arrowPath = new Path();
		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(textSize);
		textPaint.setTextAlign(Paint.Align.LEFT);
		borderPaint = new Paint();
		borderPaint.setColor(Color.LTGRAY);
		borderPaint.setStyle(Paint.Style.STROKE); // 空心矩形
		fillPaint = new Paint();
		fillPaint.setColor(Color.GRAY);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawRect(0, 0, getWidth(), getHeight(), borderPaint);

		// The 7dp half-width is converted to pixels for the screen density; at density 2 it is 14,
		// so a 100 by 50 view gets its tip at (50, 36) and its base from (36, 50) to (64, 50).
		int arrowWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getResources().getDisplayMetrics());
		if (showArrow) {
			arrowPath.moveTo(getWidth() / 2, getHeight() - arrowWidth);
			arrowPath.lineTo(getWidth() / 2 - arrowWidth, getHeight());
			arrowPath.lineTo(getWidth() / 2 + arrowWidth, getHeight());
			// fillPaint keeps Paint's default fill style, so the open path is filled as a closed
			// triangle.
			canvas.drawPath(arrowPath, fillPaint);// 在底部画三角形
		}
		super.onDraw(canvas);
	}

	public final void setShowArrow(boolean value) {
		showArrow = value;
		// postInvalidate lets this be called off the UI thread.
		postInvalidate();
	}
	
}
