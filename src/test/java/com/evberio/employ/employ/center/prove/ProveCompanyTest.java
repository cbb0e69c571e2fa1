/*
 * Walks the company verification flow. It fills the ProveConpanyActivity form through its
 * per-field editor ProveUpdateActivity using edit, adds a proof photo through a made-up gallery
 * result, and submits. It then opens the status screen ProveConpanyYesActivity. Each asynchronous
 * step is polled with waitUntil, and the pending state is checked both in the cached login info
 * and on the status screen.
 */
package com.evberio.employ.employ.center.prove;

import static com.evberio.employ.employ.center.CenterTests.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.CenterTests;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;
import com.evberio.employ.employ.center.prove.activity.ProveUpdateActivity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Company verification against the API stand-in: the form, a proof photo, and the pending status. */
@RunWith(RobolectricTestRunner.class)
public class ProveCompanyTest {

	@Test
	public void verificationWithAProofPhotoIsPending() throws Exception {
		CenterTests.register(Robolectric.buildActivity(Activity.class).get());
		final ProveConpanyActivity prove = Robolectric.buildActivity(ProveConpanyActivity.class).setup().get();
		// the full name that the verification submits: the registered one until a verification sets it
		String name = "测试" + CenterTests.account + "企业";
		assertEquals(name, ((TextView) prove.findViewById(R.id.prove_name_txt)).getText().toString());
		// Submitting before any field is filled shows the phone hint toast.
		prove.findViewById(R.id.prove_send_button).performClick();
		assertEquals(prove.getString(R.string.company_information_phone_hint), ShadowToast.getTextOfLatestToast());

		// "123" is refused with the phone-format toast, so the editor stays open and edit hands
		// nothing back.
		edit(prove, R.id.prove_company_phone, "123");
		assertEquals(prove.getString(R.string.prove_update_phone), ShadowToast.getTextOfLatestToast());
		// A full landline number passes, and once edit returns the result the form's phone text
		// shows it.
		edit(prove, R.id.prove_company_phone, "02161234567");
		edit(prove, R.id.prove_company_contact, "张三");
		assertEquals("02161234567", ((TextView) prove.findViewById(R.id.prove_phone_txt)).getText().toString());

		final GridView grid = (GridView) prove.findViewById(R.id.prove_gridview);
		// Cell 0 is the add cell that starts the picker.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		Intent pick = shadowOf(prove).getNextStartedActivity();
		ArrayList<String> paths = new ArrayList<String>();
		paths.add(CenterTests.photo(prove, "licence.png"));
		shadowOf(prove).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", paths));
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A count of two means the add cell plus the uploaded proof photo.
				return grid.getAdapter().getCount() == 2;
			}
		});
		prove.findViewById(R.id.prove_send_button).performClick();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return prove.isFinishing();
			}
		});
		// Status 1 is the value the test expects for a verification that has been submitted but
		// not yet decided.
		assertEquals(1, UserInfoStore.getLoginInfo(prove).getStatus());

		ProveConpanyYesActivity status = Robolectric.buildActivity(ProveConpanyYesActivity.class).setup().get();
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The status screen shows a loading dialog while it fetches, and a null dialog
				// means its data has been bound.
				return com.evberio.common.utils.DialogUtil.getLoadingDialog() == null;
			}
		});
		assertTrue(((TextView) status.findViewById(R.id.prove_company_tips)).getText().toString().contains("正在认证中"));
		assertEquals(View.VISIBLE, status.findViewById(R.id.prove_company_prove_img).getVisibility());
		assertEquals("张三", ((TextView) status.findViewById(R.id.prove_company_contact_txt)).getText().toString());
		assertEquals(name, ((TextView) status.findViewById(R.id.prove_company_name_txt)).getText().toString());
		// The status screen lists only the one proof photo with no add cell, so the count is 1
		// rather than the form's 2.
		assertEquals(1, ((GridView) status.findViewById(R.id.prove_gridview)).getAdapter().getCount());
	}

	/** Opens the field's editor from the form, saves the text and hands the result back. */
	private static void edit(ProveConpanyActivity prove, int row, String text) {
		prove.findViewById(row).performClick();
		Intent intent = shadowOf(prove).getNextStartedActivity();
		ProveUpdateActivity update = Robolectric.buildActivity(ProveUpdateActivity.class, intent).setup().get();
		((TextView) update.findViewById(R.id.job_name_editTextt)).setText(text);
		update.findViewById(R.id.common_actionbar_right_layout).performClick();
		// Only a save that passes validation finishes the editor, so only then is its result
		// forwarded to the form. Otherwise the refusal toast is left for the caller to check.
		if (update.isFinishing()) {
			shadowOf(prove).receiveResult(intent, shadowOf(update).getResultCode(), shadowOf(update).getResultIntent());
		}
	}
}
