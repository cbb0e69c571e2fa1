/*
 * Posted by TestListView's onFooterRefresh, it finishes that activity's footer refresh when it
 * runs.
 */
package com.selrolio.view.pullrefresh;

final class ListFooterRefreshTask implements Runnable {
    final TestListView activity;

    ListFooterRefreshTask(final TestListView test) {
        activity = test;
    }

    @Override
    public final void run() {
        activity.pullRefreshView.finishFooterRefresh();
    }
}
