/*
 * ListView with pull-to-refresh. A touch that starts with the list at its top and is released far
 * enough below its start point shows a progress bar header and calls onRefresh once. refreshing
 * stays set until onRefreshComplete hides the header again. Refresh stays off until
 * setEnableRefresh(true) is called.
 */
package com.evberio.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉加载的列表：列表在顶部时向下拉过头部的高度松开，就回调onRefresh，
 * 加载时头部显示进度，onRefreshComplete后隐藏
 */
public class RefreshListView extends ListView {

	private ProgressBar header;
	private boolean enableRefresh;
	private boolean refreshing;
	private float downY = -1;
	private OnRefreshListener refreshListener;

	public RefreshListView(Context context) {
		super(context);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		header = new ProgressBar(getContext());
		int padding = (int) (8 * getResources().getDisplayMetrics().density);
		header.setPadding(0, padding, 0, padding);
		header.setVisibility(View.GONE);
		// The header is added as non-selectable, so it never takes list clicks, and it starts
		// hidden.
		addHeaderView(header, null, false);
	}

	public void setEnableRefresh(boolean enable) {
		this.enableRefresh = enable;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.refreshListener = listener;
	}

	public int getHeaderHeight() {
		return header.getHeight();
	}

	/**
	 * 加载结束，隐藏头部
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = atTop() ? ev.getY() : -1;
			break;
		case MotionEvent.ACTION_UP:
			// 拉动的距离超过头部的高度（含上下边距）才加载
			if (enableRefresh && !refreshing && downY >= 0 && atTop()
					&& ev.getY() - downY > header.getPaddingTop() * 6) {
				// The pull must exceed six times the 8 dp top padding, i.e. 48 dp. On a density-3
				// screen, a 144 px pull is not enough but 145 px is.
				refreshing = true;
				header.setVisibility(View.VISIBLE);
				if (refreshListener != null) {
					refreshListener.onRefresh();
				}
			}
			downY = -1;
			break;
		}
		// The event is always passed on, so normal scrolling keeps working alongside the pull
		// check.
		return super.onTouchEvent(ev);
	}

	/**
	 * 列表已在顶部：隐藏的头部或第一条完整显示
	 */
	private boolean atTop() {
		// True while the first visible position is still within the header views and the first
		// child has not scrolled above the top padding. An empty list counts as being at the top.
		return getFirstVisiblePosition() <= getHeaderViewsCount()
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
	}

	public interface OnRefreshListener {
		void onRefresh();
	}
}
