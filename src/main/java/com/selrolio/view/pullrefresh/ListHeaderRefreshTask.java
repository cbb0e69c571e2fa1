/*
 * Posted by TestListView's onHeaderRefresh, it finishes that activity's header refresh when it
 * runs.
 */
package com.selrolio.view.pullrefresh;

final class ListHeaderRefreshTask implements Runnable {
    final TestListView activity;

    ListHeaderRefreshTask(final TestListView test) {
        activity = test;
    }

    @Override
    public final void run() {
        activity.pullRefreshView.finishHeaderRefresh();
    }
}
