/*
 * Watches the list inside a FriPullToRefreshView. It passes each scroll event on to the view's own
 * listener, if one is set, and keeps the latest scroll state on the view. It starts a load-more
 * once the list's last item is on screen while the list is not idle.
 */
package com.selrolio.view.pullrefresh;

import android.view.View;
import android.widget.AbsListView;

final class FriScrollListener implements AbsListView.OnScrollListener {

	final FriPullToRefreshView refreshView;

	FriScrollListener(final FriPullToRefreshView friPullToRefreshView) {
		refreshView = friPullToRefreshView;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (refreshView.scrollListener != null) {
			refreshView.scrollListener.onScrollStateChanged(view, scrollState);
		}

		// Stored after forwarding so that onScroll can tell an idle list from one being scrolled.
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

		View lastChild = refreshView.listView.getChildAt(refreshView.listView
				.getChildCount() - 1);
		// No children (index -1 gives null), a single child, or a last child whose bottom lies
		// below the view's height all end the check here.
		if (lastChild == null
				|| lastChild == refreshView.listView.getChildAt(0)
				|| lastChild.getBottom() > refreshView.getHeight()) {
			return;
		}
		if (firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}

		if (refreshView.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				|| refreshView.state == 4
				|| !refreshView.loadMoreEnabled) {
			return;
		}

		refreshView.prepareFooter();
		FriPullToRefreshView.beforeLoadMore(refreshView);
		FriPullToRefreshView.onLoadMore(refreshView);
		refreshView.loadMore();
	}
}
