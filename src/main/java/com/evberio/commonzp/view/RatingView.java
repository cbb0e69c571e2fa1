/*
 * Draw-only rating view. onMeasure sizes it to numStars slots separated by starSpace, plus
 * padding. onDraw paints each slot as an empty circle, then repaints the part clipped to the
 * rating's share of that slot. After showNoRating it draws a fixed text instead. The setters only
 * store state and invalidate.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evberio.commonzp.R;

/**
 * 星级评分（只显示）：numStars 颗星，按 rating 填充，可显示为“暂无评分”
 */
public class RatingView extends View {
	private float starWidth;
	private float starHeight;
	private float starSpace;
	private int numStars;
	private double rating;
	private boolean noRating;
	private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint fullPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public RatingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// Sizes default to 14, 14 and 4 dp scaled by density; attribute values arrive in pixels
		// from getDimension.
		starWidth = a.getDimension(R.styleable.RatingBar_starWidth, 14 * density);
		starHeight = a.getDimension(R.styleable.RatingBar_starHeight, 14 * density);
		starSpace = a.getDimension(R.styleable.RatingBar_starSpace, 4 * density);
		numStars = a.getInt(R.styleable.RatingBar_numStars, 5);
		rating = a.getFloat(R.styleable.RatingBar_rating, 0);
		a.recycle();
		emptyPaint.setColor(0xffdddddd);
		fullPaint.setColor(0xffff8800);
		// The text size equals starHeight, so the no-rating text fits the height of the star row.
		fullPaint.setTextSize(starHeight);
	}

	public void setRating(double rating) {
		this.rating = rating;
		invalidate();
	}

	public void showRating() {
		noRating = false;
		invalidate();
	}

	public void showNoRating() {
		noRating = true;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width example: 5 stars of 28 px with 8 px spacing give 5*28 + 4*8 = 172 px plus padding;
		// resolveSize then applies the parent's spec.
		int w = (int) (numStars * starWidth + (numStars - 1) * starSpace) + getPaddingLeft() + getPaddingRight();
		int h = (int) starHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float top = getPaddingTop();
		float left = getPaddingLeft();
		if (noRating) {
			// A baseline at 0.85 of starHeight keeps most of the text inside the row.
			canvas.drawText("暂无评分", left, top + starHeight * 0.85f, fullPaint);
			return;
		}
		for (int i = 0; i < numStars; i++) {
			float x = left + i * (starWidth + starSpace);
			// The radius is half of the smaller side, so non-square slots still hold the circle.
			float r = Math.min(starWidth, starHeight) / 2;
			canvas.drawCircle(x + starWidth / 2, top + starHeight / 2, r, emptyPaint);
			// Share of star i to fill: a rating of 3.5 gives 1 for stars 0-2, 0.5 for star 3 and 0
			// for star 4. Ratings above numStars fill every star.
			double fill = Math.max(0, Math.min(1, rating - i));
			if (fill > 0) {
				canvas.save();
				// save/restore confines the clip to this star; clipping from x to x + width*fill
				// paints only the left part of the filled circle over the empty one.
				canvas.clipRect(x, top, (float) (x + starWidth * fill), top + starHeight);
				canvas.drawCircle(x + starWidth / 2, top + starHeight / 2, r, fullPaint);
				canvas.restore();
			}
		}
	}
}
