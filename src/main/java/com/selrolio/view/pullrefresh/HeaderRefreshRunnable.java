/*
 * Runs when the view reports a header refresh in progress: it calls the view's
 * finishFooterRefresh, then the static afterHeaderRefresh hook.
 */
package com.selrolio.view.pullrefresh;

final class HeaderRefreshRunnable implements Runnable {
    final PullToRefreshView refreshView;

    HeaderRefreshRunnable(final PullToRefreshView PullToRefreshView) {
        refreshView = PullToRefreshView;
    }

    @Override
    public final void run() {
        if (refreshView.headerRefreshing) {
            refreshView.finishFooterRefresh();
            PullToRefreshView.afterHeaderRefresh(refreshView);
        }
    }
}
