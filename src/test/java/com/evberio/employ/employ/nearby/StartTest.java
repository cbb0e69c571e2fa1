/*
 * A Robolectric walk-through of a first start: the manifest's launcher screen, its intro pager up
 * to the last page's start button, and then the guest home screen. It waits past the locator's
 * delay and polls until the nearby jobs list fills from the API server, printing each screen
 * reached and each job row. open() builds whatever activity an intent names and idles the looper,
 * so each step opens the intent the previous screen recorded.
 */
package com.evberio.employ.employ.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.employ.nearby.activity.UnLoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README "Start"): the manifest's launcher on a first run, through the intro pages, to
 * the guest home listing the nearby jobs of the API stand-in. It prints each screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherLeadsThroughTheIntroToNearbyJobs() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Null when the manifest declares no launcher activity, which the assert then reports.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertNotNull("no launcher in the manifest", launch);
		Activity screen = open(launch);
		System.out.println("screen: " + screen.getClass().getSimpleName());

		ViewPager pager = (ViewPager) screen.findViewById(R.id.splash_viewpager);
		// Jumps to the last intro page, whose start image is the one to click.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idle();
		View start = null;
		// The pager holds more than one page as children; the loop keeps the one whose start image
		// is visible.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View b = pager.getChildAt(i).findViewById(R.id.splash_start_img);
			if (b.getVisibility() == View.VISIBLE) start = b;
		}
		System.out.println("intro page " + pager.getAdapter().getCount() + ": " + ((TextView) start).getText());
		start.performClick();
		// The click only records an intent; open() builds the activity it names.
		screen = open(shadowOf(screen).getNextStartedActivity());
		assertEquals(UnLoginActivity.class, screen.getClass());
		System.out.println("screen: " + screen.getClass().getSimpleName());

		// No location fix here: after the locator's 9 s the lists load for an unknown position.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		ListView jobs = (ListView) screen.findViewById(R.id.unlogin_jobnearby_listview);
		// Then polls up to 400 rounds of 25 ms for a non-empty adapter, since the list can fill
		// after the clock advance.
		for (int i = 0; i < 400 && (jobs.getAdapter() == null || jobs.getAdapter().getCount() == 0); i++) {
			idle();
			Thread.sleep(25);
		}
		ListAdapter rows = jobs.getAdapter();
		assertTrue("no nearby jobs", rows != null && rows.getCount() > 0);
		for (int i = 0; i < rows.getCount(); i++) {
			// Passes no recycled view, so each row is inflated and bound fresh for printing.
			View row = rows.getView(i, null, jobs);
			System.out.println("  " + text(row, R.id.normal_jobname_txt) + " | " + text(row, R.id.normal_comname_txt)
					+ " | " + text(row, R.id.normal_salary_txt) + " | " + text(row, R.id.normal_distanse_txt));
		}
	}

	public static Activity open(Intent intent) throws Exception {
		// Resolves the activity class from the intent's component name by reflection, so any
		// screen named by an intent can be opened.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
