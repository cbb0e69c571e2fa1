/*
 * A CheckBox that draws an image centered horizontally above its text, sized and spaced by the
 * imgwidget styleable attributes. onDraw paints the image at offsetTop, then shifts the canvas
 * down by the image height plus both offsets before the normal CheckBox drawing runs. The image
 * also receives the view's drawable state and is accepted by verifyDrawable.
 */
package com.evberio.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.CheckBox;

import com.evberio.common.R;

public class ImgCheckBox extends CheckBox {
	
	private float offsetTop      = 0.0f;
	private float imageWidth     = 0.0f;
	private float imageHeight    = 0.0f;
	private float offsetBottom   = 0.0f;
	private Drawable image;

	public ImgCheckBox(Context context){
		// Skips init, so no image, offsets or top gravity apply until they are set in code.
		super(context);
	}
	
	public ImgCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	@SuppressLint("NewApi")
	public ImgCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	private void init(Context context, AttributeSet attrs){
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.imgwidget);
		if(array != null){
			// Attributes are read by index in imgwidget; missing dimensions default to 0, which
			// draws the image at zero size.
			offsetTop = array.getDimension(2, 0.0f);
			imageWidth = array.getDimension(3, 0.0f);
			imageHeight = array.getDimension(4, 0.0f);
			offsetBottom = array.getDimension(5, 0.0f);
			
			image = array.getDrawable(0);
			array.recycle();
			
			if (image != null) {
				image.setCallback(this);
			}
			// Keeps the text at the top, where the canvas shift in onDraw moves it below the
			// image.
			setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			setSoundEffectsEnabled(true);
		}
	}
	
	public void setImageResource(int resId){
		if (resId > 0) {
			// Unlike the XML path, this does not set this view as the drawable's callback; the new
			// image appears on the next redraw.
			image = getResources().getDrawable(resId);
		}
	}
	
	public void setImageDrawable(Drawable drawable){
		image = drawable;
	}
	
	@Override
	protected void drawableStateChanged() {
		// Pushes states such as pressed and checked into the image, so a selector drawable
		// switches along with the box.
		final Drawable drawable = image;
		if (drawable != null && drawable.isStateful()) {
			drawable.setState(getDrawableState());
		}
		super.drawableStateChanged();
	}
	
	@Override
	protected boolean verifyDrawable(Drawable who) {
		return who == image || super.verifyDrawable(who);
	}
	
	@Override
	public boolean performClick() {
		playSoundEffect(SoundEffectConstants.CLICK);
		return super.performClick();
	}
	
	@Override
	protected void onDraw(Canvas canvas){
		if(image != null){
			canvas.save();
			
			// Centers the image horizontally: a width of 100 px and an imageWidth of 40 give x =
			// 30.
			canvas.translate((getMeasuredWidth() - imageWidth) / 2, offsetTop);
			image.setBounds(0, 0, (int)imageWidth, (int)imageHeight);
			
			image.draw(canvas);
			
			canvas.restore();
			// This translate comes after restore, so it stays in effect for super.onDraw: with
			// offsetTop 4, height 40 and offsetBottom 6, the text moves down 50 px.
			canvas.translate(0, (int)(offsetTop + imageHeight) + offsetBottom);
		}
		
		super.onDraw(canvas);
	}
}
