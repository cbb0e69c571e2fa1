/*
 * Posted by TestScrollView's header callback, it ends the header refresh on that activity's
 * refresh view.
 */
package com.selrolio.view.pullrefresh;

final class ScrollHeaderRefreshTask implements Runnable {
    final TestScrollView activity;

    ScrollHeaderRefreshTask(final TestScrollView test) {
        activity = test;
    }

    @Override
    public final void run() {
        activity.pullRefreshView.finishHeaderRefresh();
    }
}
