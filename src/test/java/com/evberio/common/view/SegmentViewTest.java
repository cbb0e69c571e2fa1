/*
 * Checks that a second setText call on a SegmentView built in code replaces its child text views
 * instead of adding to them. Two labels followed by three leave exactly three children, in the new
 * order.
 */
package com.evberio.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ContextThemeWrapper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SegmentViewTest {

	@Test
	public void aSegmentViewMadeInCodeTakesNewLabelsInPlaceOfItsOldOnes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// The view is given a context that wraps the activity in the platform Theme.
		SegmentView segments = new SegmentView(new ContextThemeWrapper(activity, android.R.style.Theme));
		segments.setText(new String[] { "全职", "兼职" });
		segments.setText(new String[] { "日结", "周结", "月结" });
		assertEquals(3, segments.getChildCount());
		assertEquals("日结", ((TextView) segments.getChildAt(0)).getText().toString());
		assertEquals("月结", ((TextView) segments.getChildAt(2)).getText().toString());
	}
}
