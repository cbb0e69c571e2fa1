/*
 * Checks FlowLayout's wrapping with four children of 100 by 30 in a width of 250 and at most two
 * lines. With a horizontal gap of 20 and vertical spacing 10, the second child sits at 120 and the
 * third wraps to top 40. A later setHorizontalSpacing takes effect on the next layout.
 */
package com.evberio.commonzp.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.View.MeasureSpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlowLayoutTest {

	private static void layout(FlowLayout flow) {
		// Width is fixed at exactly 250 and height is unspecified, so the measured height is what
		// the rows need: two rows of 30 plus one gap of 10 gives 70.
		flow.measure(MeasureSpec.makeMeasureSpec(250, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		flow.layout(0, 0, 250, flow.getMeasuredHeight());
	}

	@Test
	public void wrapsChildrenAndPlacesThemAgainWhenSpacingChanges() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FlowLayout flow = new FlowLayout(activity, 2);
		for (int i = 0; i < 4; i++) {
			flow.addView(new View(activity) {
				@Override
				protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
					setMeasuredDimension(100, 30);
				}
			});
		}
		flow.setVerticalSpacing(10);
		layout(flow);
		// 100 + 20 + 100 fits 250, the third child wraps, the fourth is past maxLines
		assertEquals(120, flow.getChildAt(1).getLeft());
		assertEquals(0, flow.getChildAt(2).getLeft());
		assertEquals(40, flow.getChildAt(2).getTop());
		// The fourth child adds no third row, so the height stays 70.
		assertEquals(70, flow.getMeasuredHeight());

		flow.setHorizontalSpacing(40);
		layout(flow);
		// 100 plus the new gap of 40 puts the second child at 140, and 100+40+100=240 still fits
		// in 250.
		assertEquals(140, flow.getChildAt(1).getLeft());
	}
}
