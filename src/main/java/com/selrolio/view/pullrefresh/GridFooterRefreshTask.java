/*
 * Finishes the footer refresh on the TestGridView's refresh view, once posted from
 * onFooterRefresh.
 */
package com.selrolio.view.pullrefresh;

final class GridFooterRefreshTask implements Runnable {
    final TestGridView activity;

    GridFooterRefreshTask(final TestGridView test) {
        activity = test;
    }

    @Override
    public final void run() {
        activity.pullRefreshView.finishFooterRefresh();
    }
}
