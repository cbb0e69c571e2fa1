/*
 * Scroll listener for the list inside a PullToRefreshView. It forwards both callbacks to any
 * listener set on the view and records the scroll state there. It triggers a load-more when the
 * end of the list is reached during a scroll.
 */
package com.selrolio.view.pullrefresh;

import android.view.View;
import android.widget.AbsListView;

final class PullScrollListener implements AbsListView.OnScrollListener {

	final PullToRefreshView refreshView;

	PullScrollListener(final PullToRefreshView PullToRefreshView) {
		refreshView = PullToRefreshView;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (refreshView.scrollListener != null) {
			refreshView.scrollListener.onScrollStateChanged(view, scrollState);
		}

		refreshView.scrollState = scrollState;
	}

	@Override
	public final void onScroll(final AbsListView view,
			final int firstVisibleItem, final int visibleItemCount,
			final int totalItemCount) {
		if (refreshView.scrollListener != null) {
			refreshView.scrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		View lastChild = refreshView.listView
				.getChildAt(refreshView.listView.getChildCount() - 1);
		if (lastChild == null
				|| lastChild == refreshView.listView.getChildAt(0)
				|| lastChild.getBottom() > refreshView.getHeight()) {
			return;
		}
		// Returns unless the last adapter item is visible: first item 10 with 5 visible and 20 in
		// total gives 15 < 20, so nothing happens.
		if (firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}

		if (refreshView.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| refreshView.state == 4
				|| !refreshView.loadMoreEnabled) {
			return;
		}

		// The footer is prepared first, then the view's before and on load-more hooks run, and the
		// load itself comes last.
		refreshView.prepareFooter();
		PullToRefreshView.beforeLoadMore(refreshView);
		PullToRefreshView.onLoadMore(refreshView);
		refreshView.loadMore();
	}
}
