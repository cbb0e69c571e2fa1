/*
 * Forwards each pull-to-refresh gesture to CompanyDianPinActivity.refresh, which resets to page 1
 * and requests the ratings again.
 */
package com.evberio.employ.employ.recruit.activity;

import android.widget.ListView;

import com.evberio.view.pulltorefresh.PullToRefreshBase;

final class CompanyDianPinRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CompanyDianPinActivity activity;

    CompanyDianPinRefreshListener(final CompanyDianPinActivity activity1) {
        super();
    	activity = activity1;
    }
	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refresh();
	}
}
