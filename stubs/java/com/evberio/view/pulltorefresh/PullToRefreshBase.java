/* Stand-in for Android-PullToRefresh's PullToRefreshBase, as the app names it under com.evberio.view.pulltorefresh
 * (not rebuilt): only the two listener types the app hands to PullToRefreshListView. */
package com.evberio.view.pulltorefresh;

import android.view.View;

public interface PullToRefreshBase<V extends View> {

	interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}
}
