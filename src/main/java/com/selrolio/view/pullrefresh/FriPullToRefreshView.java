/*
 * A PullToRefreshView that differs only in the layouts it inflates and the scroll listener it
 * installs; touch handling, states and timeouts are inherited unchanged.
 */
package com.selrolio.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

/**
 * PullToRefreshView 的另一种外观: 头部 fri_refresh_header, 尾部 fri_refresh_footer, 列表滚动交给 FriScrollListener。
 */
public class FriPullToRefreshView extends PullToRefreshView {

	public FriPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.fri_refresh_header, R.layout.fri_refresh_footer);
	}

	@Override
	AbsListView.OnScrollListener newScrollListener() {
		return new FriScrollListener(this);
	}
}
