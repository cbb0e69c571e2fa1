/*
 * Shows the application center as pages of four-column grids built by BasePagerView. Each
 * constructor requests the items asynchronously through ApplicationManager with an AppPageLoader.
 * getPageItems slices the loaded map into pages of eight, following appIds order when that array
 * is set. A click opens the chosen item as a task of the hosting activity.
 */
package com.evberio.communication.communication.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.evberio.communication.common.marketapplition.ApplicationItem;
import com.evberio.communication.common.marketapplition.ApplicationManager;
import com.evberio.communication.communication.activity.AppTaskActivity;
import com.evberio.communication.communication.adapter.AppPageAdapter;
import com.evberio.communication.communication.adapter.BasePagerAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 应用中心视图，应用之间分页导轮播
 *
 */
public class AppPagerView  extends BasePagerView<ApplicationItem> {

	String[] appIds;

	public AppPagerView(Context context) {
		super(context);
		init();
	}

	public AppPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint("NewApi")
	public AppPagerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		columnCount = 4;
		ApplicationManager.getInstance().asynkLoadItems(
				new AppPageLoader(this));
	}

	/**
	 * 取出指定页的应用，每页8个；设置了appIds时按其顺序取。
	 */
	static List<ApplicationItem> getPageItems(AppPagerView view,
			Map<String, ApplicationItem> items, int page, int end) {
		// Example: page 1 with end 13 gives start 8 and pageEnd 16, so end stays 13 and five
		// items, indexes 8 to 12, are returned. Page 0 with end 13 clamps end to 8.
		int start = page * 8;
		int pageEnd = start + 8;
		if (end >= pageEnd) {
			end = pageEnd;
		}
		List<ApplicationItem> pageItems = new ArrayList<>();
		List<String> keys;
		if (view.appIds != null && view.appIds.length != 0) {
			keys = new ArrayList<>();
			Collections.addAll(keys, view.appIds);
		} else {
			// Without appIds the order follows the map's key iteration order. A key that is absent
			// from the map adds a null entry.
			keys = new ArrayList<>(items.keySet());
		}
		for (; start < end; start++) {
			pageItems.add(items.get(keys.get(start)));
		}
		return pageItems;
	}

	public String[] getAppIds() {
		return appIds;
	}

	public void setAppIds(String[] appIds) {
		this.appIds = appIds;
		// Running init again starts a new asynchronous load that uses the new ids.
		init();
	}

	@Override
	protected final void onItemClick(int pagePosition, int itemPosition) {
		ApplicationItem item = pages.get(pagePosition).get(itemPosition);
		// The context is cast to AppTaskActivity, so this view must sit in that activity or the
		// click throws a ClassCastException.
		ApplicationManager.getInstance().startApplicationTask(
				(AppTaskActivity) getContext(), item);
	}

	@Override
	protected Class<? extends BasePagerAdapter<ApplicationItem>> getAdapterType() {
		return AppPageAdapter.class;
	}

}
