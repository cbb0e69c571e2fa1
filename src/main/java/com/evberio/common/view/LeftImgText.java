/*
 * A TextView that draws a bitmap to the left of its text, scales it to the text size and centers
 * it vertically, then shifts the canvas right so the text starts after it. The bitmap comes from
 * the imgwidget attributes, setImageResource or setImageBitmap, and its left margin and the gap
 * come from the attributes.
 */
package com.evberio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evberio.common.R;

public class LeftImgText extends TextView {

	private int imageResId = 0;
	private float imageMarginLeft = 0.0f;
	private float imageSpacing = 0.0f;
	private Bitmap image;
	private Rect srcRect = new Rect();
	private Rect dstRect = new Rect();
	
	@SuppressLint("NewApi")
	public LeftImgText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	public LeftImgText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public LeftImgText(Context context) {
		// Skips init, so the margin and the spacing stay 0.
		super(context);
	}

	private void init(Context context, AttributeSet attrs){        
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.imgwidget);
		if(array != null){
			imageResId = array.getResourceId(0, 0);
			imageMarginLeft = array.getDimension(1, 0.0f);
			imageSpacing = array.getDimension(5, 0.0f);

			if(imageResId > 0){
				image = BitmapFactory.decodeResource(getResources(), imageResId);
			}
			
			array.recycle();
		}
	}

	/**
	 * A resId of 0 or less keeps the previous bitmap.
	 */
	public void setImageResource(int resId){
		this.imageResId = resId;
		if(resId > 0){
			image = BitmapFactory.decodeResource(getResources(), resId);
		}
	}

	public void setImageBitmap(Bitmap bitmap){
		image = bitmap;
	}

	@Override
	protected void onDraw(Canvas canvas){
		if(image != null){
			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = image.getWidth();
			srcRect.bottom = image.getHeight();

			// The image height equals the text size in px, and its width keeps the bitmap's aspect
			// ratio: 30 px text and a 60x40 bitmap give a 45x30 box starting at imageMarginLeft.
			int length = (int) getTextSize();

			dstRect.left = (int)imageMarginLeft;
			// Centers the box within the view height, one pixel lower.
			dstRect.top = (int)((getMeasuredHeight() - getTextSize()) / 2) + 1;
			dstRect.bottom = dstRect.top +length;
			dstRect.right = (int)(length * ((float)image.getWidth() / (float)image.getHeight())) + (int)imageMarginLeft;

			canvas.drawBitmap(image, srcRect, dstRect, getPaint());

			// The shift is the box's right edge plus imageSpacing plus 2 px: with margin 0, a
			// width of 45 and a spacing of 10, the text starts 57 px in.
			canvas.translate(dstRect.right + imageSpacing + 2, 0);
		}

		super.onDraw(canvas);
	}
}
