/*
 * When run, it marks the rating list as having no more data and then ends the pull-to-refresh
 * animation, in that order.
 */
package com.evberio.employ.employ.recruit.activity;

final class CompanyDianPinRefreshRunnable implements Runnable {
    final CompanyDianPinActivity activity;

    CompanyDianPinRefreshRunnable(CompanyDianPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshListView.showNoMoreData();
        activity.refreshListView.onRefreshComplete();
    }
}
