/*
 * Drives the job-category picker through Robolectric. Each test starts it with a title and an
 * optional appId and counts the category groups under zp_curr_potion_linear. It then taps one job
 * type to open its panel of paged grids, taps a cell by its text, and reads the id and value the
 * activity returns as its result. An appId of "2" gives a fourth group, part-time.
 */
package com.evberio.commonzp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evberio.commonzp.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CurrenPositonActivityTest {

	private static CurrenPositonActivity start(String appId) {
		// With a null appId the extra is present but null, and the first test shows that gives
		// three groups.
		Intent intent = new Intent().putExtra("title", "职位类别").putExtra("appId", appId);
		return Robolectric.buildActivity(CurrenPositonActivity.class, intent).setup().get();
	}

	private static ViewGroup group(Activity activity, int g) {
		return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.zp_curr_potion_linear)).getChildAt(g);
	}

	/** Taps job type m of group g and returns the pager of the panel that opens. */
	private static ViewPager expand(Activity activity, int g, int m) {
		// Job-type views are found by a tag made of the group and type indexes as text, so g=0,
		// m=0 looks for "00". Idling a second lets the panel's posted work finish before the pager
		// is looked up inside the same group.
		group(activity, g).findViewWithTag(g + "" + m).performClick();
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return (ViewPager) group(activity, g).findViewById(R.id.expand_item);
	}

	/** Turns the pager to page p, taps the cell named name and returns the activity's result. */
	private static Intent pick(Activity activity, ViewPager pager, int p, String name) {
		pager.setCurrentItem(p, false);
		Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Every page the pager has attached is searched, because which grids are children after
		// setCurrentItem depends on the pager. A matching click must finish the activity with
		// RESULT_OK, which the asserts below require.
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i);
			for (int k = 0; k < grid.getChildCount(); k++) {
				TextView cell = (TextView) grid.getChildAt(k);
				if (cell.getText().toString().equals(name)) {
					cell.performClick();
				}
			}
		}
		ShadowActivity shadow = Shadows.shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		return shadow.getResultIntent();
	}

	@Test
	public void picksJobTypeFromSecondPageOfBundledCategories() {
		CurrenPositonActivity activity = start(null);
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.zp_curr_potion_linear)).getChildCount());
		assertEquals("普工/技工", ((TextView) group(activity, 0).findViewById(R.id.job_name_text)).getText().toString());
		// 普工 has 14 sub-types: pages of 12 give 2 pages
		ViewPager pager = expand(activity, 0, 0);
		// 14 sub-types at 12 per page need two pages, so the pick below turns to page index 1.
		assertEquals(2, pager.getAdapter().getCount());
		Intent data = pick(activity, pager, 1, "学徒工");
		assertEquals(114, data.getIntExtra("id", 0));
		assertEquals("学徒工", data.getStringExtra("value"));
	}

	@Test
	public void partTimeAppIdAddsPartTimeGroup() {
		CurrenPositonActivity activity = start("2");
		assertEquals(4, ((ViewGroup) activity.findViewById(R.id.zp_curr_potion_linear)).getChildCount());
		assertEquals("兼职", ((TextView) group(activity, 3).findViewById(R.id.job_name_text)).getText().toString());
		Intent data = pick(activity, expand(activity, 3, 0), 0, "家教");
		assertEquals(1504, data.getIntExtra("id", 0));
		assertEquals("家教", data.getStringExtra("value"));
	}
}
