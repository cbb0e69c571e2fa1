/*
 * Base for a paging card view: a ViewPager whose pages are grids, plus a row of indicator dots
 * with one dot per page. Subclasses fill pages with one list of items per page, name their grid
 * adapter class and call populate. Each grid's adapter is then created by reflection through a
 * public (Context, List) constructor. The pager holds a blank view before and after the real pages
 * and starts on position 1, which is the first real page. Item clicks and page changes go to
 * listener objects created once per view and shared by every page.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evberio.common.utils.StorageUtils;
import com.evberio.communication.R;
import com.evberio.communication.communication.adapter.BasePagerAdapter;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * 基本的分页卡控件
 *
 */
public abstract class BasePagerView<T1> extends LinearLayout {

	/**
	 * This is the grid column count set by subclasses. Zero falls back to seven columns in
	 * instantiateItem.
	 */
	protected int columnCount;

	private AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(
			this);

	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(
			this);

	/**
	 * Holds one inner list per page. Pager position p shows pages.get(p - 1).
	 */
	protected List<List<T1>> pages;

	private LayoutInflater inflater;

	private ViewGroup indicatorContainer;

	/**
	 * Holds the indicator dots, one per page, created in populate.
	 */
	ImageView[] pointViews;

	ViewPager viewPager;

	protected abstract void onItemClick(int pagePosition, int itemPosition);

	protected abstract Class<? extends BasePagerAdapter<T1>> getAdapterType();

	public BasePagerView(Context context) {
		super(context);
		init();
	}

	public BasePagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public BasePagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		inflater = LayoutInflater.from(getContext());
		inflater.inflate(R.layout.commu_chat_pager_view, this);

		viewPager = (ViewPager) findViewById(R.id.commu_page_contains);
		indicatorContainer = (ViewGroup) findViewById(R.id.commu_page_tip);
	}

	protected final void populate() {
		try {
			// With no pages nothing is attached, so the pager gets no adapter and no dots are
			// added.
			if (pages == null || pages.isEmpty()) {
				return;
			}

			viewPager.setAdapter(new PagerAdapterImpl());
			viewPager.setOnPageChangeListener(pageChangeListener);

			pointViews = new ImageView[pages.size()];

			float x = getContext().getResources().getDimension(
					R.dimen.commu_page_point_size);
			// The dimension resource is cast to int and passed through StorageUtils.dip2px. The
			// result sets both the width and the height of each dot, with side margins of 5
			// pixels.
			x = StorageUtils.dip2px(getContext(), (int) x);

			LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams((int) x, (int) x));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			for (int i = 0; i < pointViews.length; i++) {
				pointViews[i] = (ImageView) inflater.inflate(
						R.layout.commu_page_point_view, null);
				indicatorContainer.addView(pointViews[i], layoutParams);
			}
			// Position 0 is the blank leading view, so 1 opens on the first real page.
			viewPager.setCurrentItem(1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final class PagerAdapterImpl extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// Example: three pages give a count of five. Positions 0 and 4 are blank views and
			// positions 1 to 3 are the grids.
			return pages.size() + 2;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if (position == 0 || position == pages.size() + 1) {
				view = new View(getContext());
				view.setBackgroundColor(0);
				container.addView(view, 0);
				return view;
			}

			try {
				// The adapter class must declare a public constructor that takes exactly Context
				// and List. If it does not, or if any step here throws, the stack trace is printed
				// and null is returned for this position.
				Constructor<? extends BasePagerAdapter<T1>> constructor = getAdapterType()
						.getConstructor(Context.class, List.class);
				BasePagerAdapter<T1> adapter = constructor.newInstance(
						getContext(), pages.get(position - 1));

				GridView gridView = (GridView) inflater.inflate(
						R.layout.commu_pager_grid_view, null);
				view = gridView;
				gridView.setNumColumns(columnCount == 0 ? 7 : columnCount);
				gridView.setAdapter(adapter);
				gridView.setOnItemClickListener(itemClickListener);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				gridView.setLayoutParams(layoutParams);
				container.addView(gridView, 0);
			} catch (Exception e) {
				e.printStackTrace();
				view = null;
			}

			return view;
		}
	}

}
