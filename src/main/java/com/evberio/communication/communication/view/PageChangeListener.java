/*
 * Keeps the owner's pager off its two edge positions and highlights the indicator dot for the real
 * page in view.
 */
package com.evberio.communication.communication.view;

import android.support.v4.view.ViewPager;

import com.evberio.communication.R;

/**
 * Refresh focus point on page sliding.
 *
 */
final class PageChangeListener
		implements ViewPager.OnPageChangeListener {
	final BasePagerView owner;

	PageChangeListener(BasePagerView owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		int current;
		// Positions 0 and pages.size() + 1 are edge pages. Landing on one jumps back to the
		// nearest real page. With 3 pages, position 4 moves to 3.
		if (position == 0) {
			owner.viewPager.setCurrentItem(1);
			current = 1;
		} else if (position == owner.pages.size() + 1) {
			owner.viewPager.setCurrentItem(owner.pages.size());
			current = owner.pages.size();
		} else {
			current = position;
		}

		for (int i = 0; i < owner.pointViews.length; i++) {
			// Dot indexes are zero-based while real pages start at 1. Page 3 lights dot 2 and
			// resets every other dot.
			if (i == current - 1) {
				owner.pointViews[i]
						.setImageResource(R.drawable.commu_chat_face_page_sel);
			} else {
				owner.pointViews[i]
						.setImageResource(R.drawable.commu_chat_face_page_n);
			}
		}
	}
}
