/*
 * Static helpers with no shared state. isAppOnForeground scans the running processes for one that
 * carries the package name and has foreground importance. measureItemsHeight inflates and measures
 * a list's first items to sum their heights. getItemOffset reads the top of an attached child
 * view.
 */
package com.evberio.common.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.List;

/**
 * 前台判断及列表高度计算
 */
public final class ForegroundUtil {

	/**
	 * 应用进程是否在前台
	 */
	public static boolean isAppOnForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses can return null; that case counts as not in the foreground.
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (RunningAppProcessInfo process : processes) {
			// Only a process whose name equals the package counts, so a separately named process
			// of the app is not matched.
			if (process.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
					&& process.processName.equals(packageName)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 列表前count项的总高度
	 */
	public static int measureItemsHeight(int count, ListView listView, ListAdapter adapter) {
		int height = 0;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		// Stops at the adapter's count, so a count larger than the list gives the height of all
		// items.
		for (int i = 0; i < count && i < adapter.getCount(); i++) {
			// Inflates a fresh view for each item, with no convertView, so every call costs count
			// inflations.
			View item = adapter.getView(i, null, listView);
			// Items inflated without a parent have no layout params, so a
			// MATCH_PARENT/WRAP_CONTENT default is set before measuring.
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// An UNSPECIFIED height lets each item report its full content height. The width is
			// AT_MOST the list's current width, which is 0 before the list has been laid out.
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			// A divider is added after every item, the last one included: 3 items of 40 px with a
			// 1 px divider give 123.
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		return height;
	}

	/**
	 * 第position个可见项距列表顶部的偏移
	 */
	public static int getItemOffset(int position, ListView listView, ListAdapter adapter) {
		// position indexes the currently attached children, not adapter positions; a missing child
		// gives 0.
		View child = listView.getChildAt(position);
		return child == null ? 0 : child.getTop();
	}
}
