/*
 * Runs a posted job through its whole life: it is filled in ReleaseJobActivity and submitted,
 * found in CompanyHomeActivity's list, opened in WorkerDetailsActivity, edited through
 * ReleaseJobActivity again, and deleted. Screens are linked by reading the next started intent and
 * by handing results back with receiveResult, because Robolectric does not route results between
 * activities built separately. The helpers edit, submit, rowOf and waitForText hold the repeated
 * steps, and rowOf and waitForText poll through CompanyLogin.waitUntil until asynchronous loads
 * land.
 */
package com.evberio.employ.employ.center.release.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.center.CompanyLogin;
import com.evberio.employ.employ.center.page.activity.CompanyHomeActivity;
import com.evberio.employ.employ.center.page.activity.WorkerDetailsActivity;
import com.evberio.employ.entity.net.JobInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Post a job, find it in the company's list and its detail, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EmployApplication.class)
public class ReleaseJobActivityTest {
	private static final String DESCRIPTION = "负责客户家中的日常清洁与整理，工作认真细致，有家政经验者优先，"
			+ "公司提供岗前培训，工资按月发放，每周休息一天。";

	@Test
	public void postedJobIsListedShownEditedAndDeleted() throws Exception {
		CompanyLogin.login();
		// The name gets the current milliseconds modulo 100000, so a time ending in ...12345 gives
		// "保洁员12345", which keeps repeated runs against the same server from colliding in rowOf.
		String name = "保洁员" + System.currentTimeMillis() % 100000;
		ReleaseJobActivity release = Robolectric.buildActivity(ReleaseJobActivity.class).setup().get();
		edit(release, R.id.release_job_linear_name, JobUpdateActivity.class, R.id.job_name_editTextt, name);
		release.findViewById(R.id.release_job_salary_linear).performClick();
		// The salary choice is a list inside a dialog, and position 2 is picked with a null view.
		ListView options = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.contact_contact_listview);
		options.performItemClick(null, 2, 2);
		release.findViewById(R.id.release_job_type_linear).performClick();
		Intent type = shadowOf(release).getNextStartedActivity();
		// The job type comes from another activity, whose result is made up with an "id" and a
		// "value".
		shadowOf(release).receiveResult(type, Activity.RESULT_OK, new Intent().putExtra("id", 702).putExtra("value", "保洁"));
		edit(release, R.id.release_job_introduction_text, JobUpIntroducActivity.class, R.id.job_introduction_edittext, DESCRIPTION);
		// A new posting finishes with result code 2002, while the edit below finishes with 2003.
		assertEquals(2002, submit(release));

		CompanyHomeActivity home = Robolectric.buildActivity(CompanyHomeActivity.class).setup().get();
		ListView jobs = (ListView) home.findViewById(R.id.company_home_listview);
		// Waits until the posted job shows up in the home list and takes its row.
		int row = rowOf(jobs, name, true);
		jobs.performItemClick(null, row, 0);
		Intent open = CompanyLogin.next(home);
		assertEquals(WorkerDetailsActivity.class.getName(), open.getComponent().getClassName());
		final WorkerDetailsActivity detail = Robolectric.buildActivity(WorkerDetailsActivity.class, open).setup().get();
		waitForText(detail, R.id.worker_details_name, name);
		// The detail screen must show the full description exactly as posted.
		assertEquals(DESCRIPTION, ((TextView) detail.findViewById(R.id.workder_details_introduction_text)).getText().toString());

		detail.findViewById(R.id.worker_details_update).performClick();
		Intent editIntent = CompanyLogin.next(detail);
		ReleaseJobActivity editor = Robolectric.buildActivity(ReleaseJobActivity.class, editIntent).setup().get();
		edit(editor, R.id.release_job_linear_name, JobUpdateActivity.class, R.id.job_name_editTextt, name + "A");
		assertEquals(2003, submit(editor));
		// Handing the editor's result to the detail screen makes it show the new name without
		// reopening.
		shadowOf(detail).receiveResult(editIntent, 2003, shadowOf(editor).getResultIntent());
		assertEquals(name + "A", ((TextView) detail.findViewById(R.id.worker_details_name)).getText().toString());

		detail.findViewById(R.id.worker_details_del).performClick();
		ShadowDialog.getLatestDialog().findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		// Deletion finishes the detail screen with code 11, which is passed to the home screen.
		// rowOf with present false then waits until no row carries the renamed job.
		assertEquals(11, shadowOf(detail).getResultCode());
		shadowOf(home).receiveResult(open, 11, null);
		rowOf(jobs, name + "A", false);
	}

	/** Opens the editor the row starts, types the text, saves, and hands the result back. */
	private static void edit(Activity release, int row, Class<? extends Activity> editorType, int field, String text) {
		release.findViewById(row).performClick();
		Intent intent = shadowOf(release).getNextStartedActivity();
		Activity editor = Robolectric.buildActivity(editorType, intent).setup().get();
		((TextView) editor.findViewById(field)).setText(text);
		editor.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		// Every field edit here is expected to pass validation, so an editor that stayed open
		// fails the test before any result is forwarded.
		assertTrue(editor.isFinishing());
		shadowOf(release).receiveResult(intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
	}

	private static int submit(final Activity release) throws Exception {
		// Submission is asynchronous, and the returned result code tells a new posting from an
		// edit.
		release.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return release.isFinishing();
			}
		});
		return shadowOf(release).getResultCode();
	}

	/** The list row of the job named so, once the list has (or no longer has) it. */
	private static int rowOf(final ListView list, final String name, final boolean present) throws Exception {
		// A one-slot array carries the row found inside the polling callback out to the caller.
		final int[] row = { -1 };
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The row is reset on each poll, so a match from an earlier poll that has since
				// vanished does not count.
				row[0] = -1;
				ListAdapter rows = list.getAdapter();
				for (int i = 0; rows != null && i < rows.getCount(); i++) {
					Object item = rows.getItem(i);
					// Items that are not JobInfo are skipped, and if names repeat, the last
					// matching row wins.
					if (item instanceof JobInfo && name.equals(((JobInfo) item).getJobName())) row[0] = i;
				}
				// With present false the poll ends once no row matches, and the method then
				// returns -1.
				return present == (row[0] >= 0);
			}
		});
		return row[0];
	}

	private static void waitForText(final Activity screen, final int id, final String text) throws Exception {
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) screen.findViewById(id)).getText().toString());
			}
		});
	}
}
