/* Stand-in for Android-PullToRefresh's PullToRefreshListView, as the app names it under
 * com.evberio.view.pulltorefresh (not rebuilt): a ListView in the app's own PullToRefreshView, whose pull-down
 * is the refresh and whose pull-up or scroll to the end is the last-item-visible load. */
package com.evberio.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.selrolio.view.pullrefresh.PullToRefreshView;

public class PullToRefreshListView extends PullToRefreshView implements PullToRefreshBase<ListView> {
	private final ListView listView;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		listView = new ListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public ListView getRefreshableView() {
		return listView;
	}

	public void setOnRefreshListener(final OnRefreshListener<ListView> listener) {
		setOnHeaderRefreshListener(new HeaderRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				listener.onRefresh(PullToRefreshListView.this);
			}
		});
	}

	public void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		setOnFooterRefreshListener(new FooterRefreshListener() {
			@Override
			public void onFooterRefresh() {
				listener.onLastItemVisible();
			}
		});
	}

	public void showLoadMore() {
		setNoLoadMore(false);
	}

	public void hideLoadMore() {
		setNoLoadMore(true);
	}

	public void showNoMoreData() {
		setNoLoadMore(true);
	}

	/** Loading stays open, so the next pull tries again. */
	public void showLoadError() {
		setNoLoadMore(false);
	}
}
