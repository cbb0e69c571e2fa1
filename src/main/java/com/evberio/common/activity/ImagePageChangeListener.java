/*
 * Keeps the pager off its two end pages and refreshes the indicator when an inner page is
 * selected.
 */
package com.evberio.common.activity;

import android.support.v4.view.ViewPager;

import com.evberio.common.R;

/**
 * 图片滑动的监听器
 */
final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
	final ImageBrowseActivity activity;

	ImagePageChangeListener(final ImageBrowseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// With 3 images on pages 0 to 4, selecting 0 jumps to 1 and selecting 4 jumps to 3.
		// Selecting 2 shows 2 against imageUrls.size(), which is 3.
		if (position == 0) {// 滑动到首页时跳到下一页
			activity.viewPager.setCurrentItem(position + 1);
		} else if (position == activity.viewPager.getAdapter().getCount() - 1) {
			activity.viewPager.setCurrentItem(position - 1);
		} else {
			String title = activity.getString(R.string.common_viewpager_indicator, position, activity.imageUrls.size());
			activity.indicatorView.setText(title);
		}
	}
}
