/*
 * Ends the header refresh of the TestGridView's refresh view when run.
 */
package com.selrolio.view.pullrefresh;

final class GridHeaderRefreshTask implements Runnable {
	final TestGridView activity;

	GridHeaderRefreshTask(final TestGridView test) {
		activity = test;
	}

	@Override
	public final void run() {
		activity.pullRefreshView.finishHeaderRefresh();
	}
}
