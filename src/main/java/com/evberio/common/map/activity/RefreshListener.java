/*
 * Footer pull handler. It marks the activity as refreshing so that PoiSearchListener closes the
 * footer, then asks for the next POI page.
 */
package com.evberio.common.map.activity;

import com.selrolio.view.pullrefresh.PullToRefreshView;

final class RefreshListener implements PullToRefreshView.FooterRefreshListener {
    final LocateActivity activity;

    RefreshListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onFooterRefresh() {
	activity.refreshing = true;
	activity.loadNextPage();
    }
}
