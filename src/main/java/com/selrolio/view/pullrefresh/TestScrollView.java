/*
 * Demo screen that registers itself for both refresh callbacks on the PullToRefreshView from its
 * layout, and answers each by posting a task to run one second later.
 */
package com.selrolio.view.pullrefresh;

import android.app.Activity;
import android.os.Bundle;

/**
 * Demo activity: a ScrollView inside PullToRefreshView that handles both pull-down and pull-up refresh.
 */
public class TestScrollView extends Activity implements
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {
	/**
	 * 下拉刷新控件
	 */
	PullToRefreshView pullRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_scrollview);

		this.pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public final void onHeaderRefresh() {
		// The callback returns at once; the header stays REFRESHING at least until the posted task
		// runs, and the task is given this activity.
		this.pullRefreshView.postDelayed(new ScrollHeaderRefreshTask(this), 1000);
	}

	@Override
	public final void onFooterRefresh() {
		this.pullRefreshView.postDelayed(new ScrollFooterRefreshTask(this), 1000);
	}
}
