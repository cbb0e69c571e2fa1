/*
 * Demo list activity that fills its list from PullDemoAdapter inside a PullToRefreshView and
 * handles both of that view's refresh callbacks. Each callback posts a task that finishes the
 * matching refresh one second later. Tapping a row shows its position in a toast.
 */
package com.selrolio.view.pullrefresh;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

public class TestListView extends ListActivity implements
		PullToRefreshView.HeaderRefreshListener,
		PullToRefreshView.FooterRefreshListener {

	/**
	 * 下拉刷新控件
	 */
	PullToRefreshView pullRefreshView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_listview);

		this.pullRefreshView = (PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
		setListAdapter(new PullDemoAdapter(this));

		pullRefreshView.setOnHeaderRefreshListener(this);
		pullRefreshView.setOnFooterRefreshListener(this);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		Toast.makeText(this, "positon = " + position, 1000).show();
	}

	@Override
	public final void onHeaderRefresh() {
		// The task runs on the refresh view's message queue 1000 ms from now and ends the header
		// refresh.
		this.pullRefreshView.postDelayed(new ListHeaderRefreshTask(this), 1000);
	}

	@Override
	public final void onFooterRefresh() {
		// ListFooterRefreshTask likewise ends the footer refresh 1000 ms after the footer
		// callback.
		this.pullRefreshView.postDelayed(new ListFooterRefreshTask(this), 1000);
	}
}
