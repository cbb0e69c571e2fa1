/*
 * Robolectric tests of three dialogs, each shown over a plain Activity. The loading dialog is
 * opened and closed through DialogUtil's static helpers. The update dialog's confirm button passes
 * the dialog itself to its callback and leaves it open. The list dialog shows string resources as
 * rows and reports a click with that row's resource id as the item id.
 */
package com.evberio.common.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.common.R;
import com.evberio.common.utils.DialogUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own activity,
	 * already taken through create, start and resume.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void loadingDialogAnimatesUntilDismissed() {
		DialogUtil.showLoading(activity);
		LoadingDialog dialog = DialogUtil.getLoadingDialog();
		assertTrue(dialog.isShowing());
		// Gives the dialog window focus, as a real window gets once shown, before dismissLoading
		// is called on the dialog that getLoadingDialog returned.
		dialog.onWindowFocusChanged(true);

		DialogUtil.dismissLoading();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void updateDialogStaysOpenAndHandsItselfToTheCallback() {
		UpdateDialog dialog = new UpdateDialog(activity);
		dialog.setUpdateNowText();
		final UpdateDialog[] got = new UpdateDialog[1];
		dialog.setConfirmListener(new UpdateDialog.UpdateCallback() {
			@Override
			public void onAction(UpdateDialog d) {
				got[0] = d;
			}
		});
		dialog.show();

		// The label is set by setUpdateNowText before show, so it must survive the layout being
		// inflated.
		Button confirm = (Button) dialog.findViewById(R.id.common_confirm_btn);
		assertEquals("立即更新", confirm.getText().toString());
		confirm.performClick();
		assertSame(dialog, got[0]);
		// The callback received the very dialog that was clicked, and the click left it showing,
		// so closing it is up to the callback.
		assertTrue(dialog.isShowing());
	}

	@Test
	public void listDialogShowsItsMenuAndReportsTheChoice() {
		ListDialog dialog = new ListDialog(activity, Arrays.asList(R.string.common_confirm, R.string.common_cancel), "菜单");
		final long[] chosen = { -1 };
		dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen[0] = id;
			}
		});
		dialog.show();

		assertEquals("菜单", ((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
		ListView list = (ListView) dialog.findViewById(R.id.common_dialog_list);
		View second = list.getAdapter().getView(1, null, list);
		assertEquals(activity.getString(R.string.common_cancel), ((TextView) second).getText().toString());
		// The id passed on is the adapter's getItemId(1), which the assertion expects to be
		// R.string.common_cancel, not the position 1.
		list.performItemClick(second, 1, list.getAdapter().getItemId(1));
		assertEquals(R.string.common_cancel, chosen[0]);
	}
}
