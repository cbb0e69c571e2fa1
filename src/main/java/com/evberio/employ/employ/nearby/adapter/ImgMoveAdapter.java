/*
 * Pages through a fixed list of ready-made views: instantiateItem adds the view at a position to
 * the container and returns that same view as the page key, isViewFromObject matches keys by
 * identity, and destroyItem removes the view again.
 */
package com.evberio.employ.employ.nearby.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImgMoveAdapter extends PagerAdapter {
	List<View> views;

	public ImgMoveAdapter(List<View> views) {
		this.views = views;
	}

	public int getCount() {
		if (views == null) {
			return 0;
		}
		return views.size();
	}

	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * The container must be a ViewPager, since both this method and instantiateItem cast it.
	 */
	public void destroyItem(ViewGroup container, int position, Object object) {

		((ViewPager) container).removeView(views.get(position));

	}

	public Object instantiateItem(ViewGroup container, int position) {
		if (views != null) {
			((ViewPager) container).addView(views.get(position));
		} else {
			return null;
		}
		return views.get(position);
	}
	
}
