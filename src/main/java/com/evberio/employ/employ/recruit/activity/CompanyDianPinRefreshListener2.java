/*
 * Listens for the last rating row becoming visible and asks the activity to load the next page, so
 * scrolling to the bottom drives paging.
 */
package com.evberio.employ.employ.recruit.activity;

import com.evberio.view.pulltorefresh.PullToRefreshBase;

/**
 * @class 点评列表-刷新监听器
 */
final class CompanyDianPinRefreshListener2 implements PullToRefreshBase.OnLastItemVisibleListener {
    final CompanyDianPinActivity activity;

    CompanyDianPinRefreshListener2(CompanyDianPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        activity.loadMore();
    }
}
