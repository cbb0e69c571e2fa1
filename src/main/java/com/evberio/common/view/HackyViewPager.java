/*
 * A ViewPager whose touch interception catches IllegalArgumentException and
 * ArrayIndexOutOfBoundsException from the base class, logs them and reports the event as not
 * intercepted, so child views keep receiving it.
 */
package com.evberio.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean bol = false;
		try{
			bol = super.onInterceptTouchEvent(event);
		}
		catch(IllegalArgumentException e){
			Log.e("HackyViewPager", "hacky viewpager error1");
		}
		catch(ArrayIndexOutOfBoundsException e){
			Log.e("HackyViewPager", "hacky viewpager error2");
		}
		
		return bol;
	}
}
