/*
 * Checks that ConfirmDialog puts its title and content strings into its layout's text views, and
 * that a click on its confirm button both runs the DialogCallback and closes the dialog.
 */
package com.evberio.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.evberio.common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfirmDialogTest {

	@Test
	public void showsItsLayoutAndCallsBackOnConfirm() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// A one-element array lets the anonymous callback record the call, because captured locals
		// must be effectively final.
		final boolean[] confirmed = new boolean[1];
		ConfirmDialog dialog = new ConfirmDialog(activity, "Title", "Content", new ConfirmDialog.DialogCallback() {
			@Override
			public void onAction() {
				confirmed[0] = true;
			}
		});
		dialog.show();

		assertEquals("Title", ((TextView) dialog.findViewById(R.id.common_custome_title)).getText().toString());
		assertEquals("Content", ((TextView) dialog.findViewById(R.id.common_custome_context)).getText().toString());
		dialog.findViewById(R.id.common_confirm_btn).performClick();
		assertTrue(confirmed[0]);
		assertFalse(dialog.isShowing());
	}
}
