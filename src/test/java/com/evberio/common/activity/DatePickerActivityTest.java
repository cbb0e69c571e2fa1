/*
 * Robolectric tests that open DatePickerActivity on a date given as year, month and day extras.
 * Each test presses one wheel's increment or decrement button, submits, and reads the date back
 * from the result intent. Months are zero-based, so month 1 is February.
 */
package com.evberio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.evberio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DatePickerActivityTest {

	@Test
	public void submitReturnsThePickedDate() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatePickerActivity.class);
		intent.putExtra("year", 2000);
		intent.putExtra("month", 1);
		intent.putExtra("day", 29);
		DatePickerActivity activity = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();

		// One step up on the day wheel: 29 February 2000 rolls over to the 1st.
		activity.findViewById(R.id.date_day).findViewById(R.id.increment).performClick();
		activity.findViewById(R.id.common_submit_datepicker).performClick();

		ShadowActivity shadow = shadowOf(activity);
		// The picked date comes back with result code 1.
		assertEquals(1, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertEquals(2000, result.getIntExtra("year", 0));
		assertEquals(1, result.getIntExtra("month", -1));
		assertEquals(1, result.getIntExtra("day", 0));
	}

	@Test
	public void aMonthOrYearWithoutThePickedDayKeepsItsOwnLastDay() {
		// Month 0 day 31 moved up a month lands in February 2001, which has 28 days, so the day is
		// clamped to 28.
		assertEquals("2001/1/28", pick(2001, 0, 31, R.id.date_month, R.id.increment));
		// 29 February 2000 moved back a year lands in 1999, not a leap year, so it also becomes
		// the 28th.
		assertEquals("1999/1/28", pick(2000, 1, 29, R.id.date_year, R.id.decrement));
	}

	private static String pick(int year, int month, int day, int wheel, int button) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DatePickerActivity.class);
		intent.putExtra("year", year);
		intent.putExtra("month", month);
		intent.putExtra("day", day);
		DatePickerActivity activity = Robolectric.buildActivity(DatePickerActivity.class, intent).setup().get();
		activity.findViewById(wheel).findViewById(button).performClick();
		activity.findViewById(R.id.common_submit_datepicker).performClick();
		Intent result = shadowOf(activity).getResultIntent();
		// Defaults 0, -1 and 0 make a missing extra show up in the returned string.
		return result.getIntExtra("year", 0) + "/" + result.getIntExtra("month", -1) + "/" + result.getIntExtra("day", 0);
	}
}
