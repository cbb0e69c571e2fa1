package com.evberio.common.map.activity;

import com.selrolio.view.pullrefresh.PullToRefreshView;

final class RefreshListener implements PullToRefreshView.HeaderRefreshListener {
    final LocateActivity activity;

    RefreshListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onRefresh() {
	activity.refreshing = true;
	activity.loadNextPage();
    }
}
