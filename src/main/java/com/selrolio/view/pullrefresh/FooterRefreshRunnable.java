/*
 * Runs when the view reports a footer refresh in progress: it calls the view's
 * finishHeaderRefresh, then the static afterFooterRefresh hook.
 */
package com.selrolio.view.pullrefresh;

final class FooterRefreshRunnable implements Runnable {
    final PullToRefreshView refreshView;

    FooterRefreshRunnable(final PullToRefreshView PullToRefreshView) {
        refreshView = PullToRefreshView;
    }

    @Override
    public final void run() {
        if (refreshView.footerRefreshing) {
            refreshView.finishHeaderRefresh();
            PullToRefreshView.afterFooterRefresh(refreshView);
        }
    }
}
