/*
 * A ProgressBar that writes its progress as a whole-number percentage in the middle of the bar.
 * setProgress builds the text before passing the value on. onDraw paints that text over the bar
 * with a Paint that initPaint rebuilds whenever the font color or size changes.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class MyProgress extends ProgressBar {
	 
	  String text; 
	  Paint paint;
	  
	  private int fontColor = Color.WHITE;
	  /**
	   * Font size in pixels, as Paint.setTextSize takes it.
	   */
	  private float fontSize = 35.0F;
	  
	  public MyProgress(Context context)
	  {
	    super(context);
	    initPaint();
	  }

	  public MyProgress(Context context, AttributeSet attrs) {
	    super(context, attrs);
	    initPaint();
	  }

	  public MyProgress(Context context, AttributeSet attrs, int defStyle) {
	    super(context, attrs, defStyle);
	    initPaint();
	  }
	  
	  public int getFontColor() {
		return fontColor;
	  }

	  public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
		initPaint();
	  }
	  
	  public float getFontSize() {
		return fontSize;
	  }

	  public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
		initPaint();
	  }

	  @Override
	  public synchronized void setProgress(int progress) {
	    setText(progress);
	    super.setProgress(progress);
	  }

	  @Override
	  protected synchronized void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    Rect rect = new Rect();
	    rect.set(rect.centerX(), rect.centerY() - 30, rect.centerX() + rect.width(), rect.centerY() +  rect.height());
	    // getTextBounds overwrites rect with the text's bounds, so x and y centre those bounds on
	    // the view; a 200-wide view and a bounds centre of 30 give x 70.
	    this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
	    int x = (getWidth() / 2) - rect.centerX();
	    int y = (getHeight() / 2) - rect.centerY();
	    canvas.drawText(this.text, x, y, this.paint);
	  }

	  private void initPaint() {
	    this.paint = new Paint();
	    this.paint.setColor(this.fontColor);
	    this.paint.setTextSize(this.fontSize);
	  }

	  private void setText(int progress) {
	    // Integer division truncates: progress 1 of max 3 gives 33%.
	    int i = (progress * 100) / this.getMax();
	    this.text = (String.valueOf(i) + "%");
	  }
	}
