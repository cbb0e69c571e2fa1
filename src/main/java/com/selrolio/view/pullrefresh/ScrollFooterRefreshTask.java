/*
 * Posted by TestScrollView's footer callback, it ends the footer refresh on that activity's
 * refresh view.
 */
package com.selrolio.view.pullrefresh;

final class ScrollFooterRefreshTask implements Runnable {
    final TestScrollView activity;

    ScrollFooterRefreshTask(final TestScrollView test) {
        activity = test;
    }

    @Override
    public final void run() {
        activity.pullRefreshView.finishFooterRefresh();
    }
}
