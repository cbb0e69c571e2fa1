/*
 * Demo activity that places a GridView, filled by PullDemoAdapter, inside a PullToRefreshView and
 * registers itself for both header and footer refresh callbacks. Each callback posts a task on the
 * refresh view that finishes that same refresh one second later.
 */
package com.selrolio.view.pullrefresh;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

public class TestGridView extends Activity implements
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {
	/**
	 * 下拉刷新控件
	 */
	PullToRefreshView pullRefreshView;
	/**
	 * Gridvew控件
	 */
	GridView gridView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_gridview);

		this.pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);

		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setAdapter(new PullDemoAdapter(this));

		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	public final void onHeaderRefresh() {
		// postDelayed counts in milliseconds, so GridHeaderRefreshTask ends the header refresh
		// 1000 ms after this callback.
		this.pullRefreshView.postDelayed(new GridHeaderRefreshTask(this), 1000);
	}

	@Override
	public final void onFooterRefresh() {
		this.pullRefreshView.postDelayed(new GridFooterRefreshTask(this), 1000);
	}
}
