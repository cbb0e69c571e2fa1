/*
 * Drives PullToRefreshView inside the TestListView demo with synthetic touch gestures. drag sends
 * a down event, ten moves and an up event, then idles the main looper so posted work runs. The
 * tests check the header and footer refreshing flags and labels, and idle one second so the demo
 * can end each refresh.
 */
package com.selrolio.view.pullrefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshViewTest {

	private static void drag(PullToRefreshView view, int fromY, int toY) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten equal steps: drag(view, 20, 420) moves through y = 60, 100, and on to 420.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100,
					fromY + (toY - fromY) * i / 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, 100, toY, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(PullToRefreshView view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void pullingHeaderAndFooterOfTheDemoListRefreshesItAndEnds() {
		TestListView activity = Robolectric.buildActivity(TestListView.class).setup().visible().get();
		PullToRefreshView view = activity.pullRefreshView;
		// Runs pending layout work before the first drag.
		shadowOf(Looper.getMainLooper()).idle();

		drag(view, 20, 420);
		assertTrue(view.headerRefreshing);
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), text(view, R.id.pull_to_refresh_text));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(view.headerRefreshing);
		assertFalse(text(view, R.id.pull_to_refresh_updated_at).isEmpty());

		ListView list = activity.getListView();
		// Selecting the last row brings the list to its bottom, the case in which an upward drag
		// reaches the footer.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		drag(view, 450, 50);
		assertTrue(view.footerRefreshing);
		assertEquals(activity.getString(R.string.pull_to_refresh_footer_refreshing_label), text(view, R.id.pull_to_load_text));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(view.footerRefreshing);
		// After both refreshes have ended the state reads 0, as after a pull that is released
		// early.
		assertEquals(0, view.state);
	}

	@Test
	public void aShortPullSpringsBackAndNoRefreshStopsThePull() {
		TestListView activity = Robolectric.buildActivity(TestListView.class).setup().visible().get();
		PullToRefreshView view = activity.pullRefreshView;
		shadowOf(Looper.getMainLooper()).idle();

		// A 40 px pull must start no refresh and bring the state back to 0.
		drag(view, 20, 60);
		assertFalse(view.headerRefreshing);
		assertEquals(0, view.state);

		// With setNoRefresh(true), the same 400 px pull that started a refresh above must start
		// none.
		view.setNoRefresh(true);
		drag(view, 20, 420);
		assertFalse(view.headerRefreshing);
	}
}
