/*
 * A GridView that measures to the full height of its content and ignores drag gestures, so it does
 * not scroll by itself.
 */
package com.evberio.commonzp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class MyGridView extends GridView {
	
	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	    // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
	    // bits.
	    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
	/**
	 * 吞掉滑动事件，使其自身不滚动
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else {
			return super.dispatchTouchEvent(ev);
		}
	}
	
}
