/*
 * Robolectric tests of another company's job view and that company's page, each run after
 * CompanyLogin.login() has logged a company in. Each test opens a screen with an id extra and then
 * polls with CompanyLogin.waitUntil until the server's answer has filled the views, because the
 * data arrives asynchronously. The share test then reads the text CompanyLogin.logged keeps for a
 * request path. The sign-up test takes the started intent from CompanyLogin.next and builds
 * RegistrationActivity from it, because Robolectric starts no activity by itself.
 */
package com.evberio.employ.employ.nearby.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.center.CompanyLogin;
import com.evberio.employ.entity.net.JobInfo;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Another company's job, shared, and that company's page with its jobs (the older screen). */
@RunWith(RobolectricTestRunner.class)
@Config(application = EmployApplication.class)
public class DetailsActivityTest {

	@Test
	public void jobViewAsksTheServerForItsShareLink() throws Exception {
		CompanyLogin.login();
		final DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("JobId", 5001L)).setup().get();
		// The share tap waits until the job name shows, so the detail request has answered before
		// the share request goes out.
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "电焊工".equals(((TextView) details.findViewById(R.id.detail_job_name)).getText().toString());
			}
		});
		// This button comes from the common module's R, not the app's; its tap is expected to send
		// the share request checked below.
		details.findViewById(com.evberio.common.R.id.common_actionbar_right_layout).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				String logged = CompanyLogin.logged("jobs/share-collection-job");
				// The logged text must carry the job id as sent, 5001, and the marker '-> 0'; a
				// null means no such call was logged yet.
				return logged != null && logged.contains("'jobId': '5001'") && logged.contains("-> 0");
			}
		});
	}

	@Test
	public void companyPageListsItsJobs() throws Exception {
		CompanyLogin.login();
		// taps while the page has no company information open nothing
		CompanyActivity empty = Robolectric.buildActivity(CompanyActivity.class).setup().get();
		empty.findViewById(R.id.company_home_addres_linear).performClick();
		empty.findViewById(R.id.release_company_img_one).performClick();
		empty.findViewById(R.id.company_page_roundimage).performClick();
		assertNull(shadowOf(empty).getNextStartedActivity());

		final CompanyActivity page = Robolectric.buildActivity(CompanyActivity.class,
				new Intent().putExtra("companyId", 1001L)).setup().get();
		final ListView jobs = (ListView) page.findViewById(R.id.company_home_listview);
		// The adapter can still be null before the response, hence the null check inside the loop
		// condition.
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				ListAdapter rows = jobs.getAdapter();
				boolean found = false;
				for (int i = 0; rows != null && i < rows.getCount(); i++) {
					Object item = rows.getItem(i);
					// The flag is OR-ed over every row, so a match in any row is enough, whatever
					// its position.
					found |= item instanceof JobInfo && "电焊工".equals(((JobInfo) item).getJobName());
				}
				return found && "宏达建筑".equals(((TextView) page.findViewById(R.id.company_page_name)).getText().toString());
			}
		});
		assertTrue(page.findViewById(R.id.company_distance_text) != null);

		// a failed second page is asked for again by the next pull
		page.onFooterRefresh();
		// The failure is handed to a new CompanyInfoCallback by hand, without waiting for the
		// network; whatever onFooterRefresh did to page, it must read 1 afterwards.
		new CompanyInfoCallback(page, page).onResponse(-1, "", "网络不给力", null);
		assertEquals(1, page.page);
	}

	@Test
	public void ownJobViewLeadsToItsSignUps() throws Exception {
		CompanyLogin.login();
		final DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class,
				new Intent().putExtra("JobId", 5003L)).setup().get();
		final GridView signUps = (GridView) details.findViewById(R.id.company_signup_gridview);
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return signUps.getAdapter() != null && signUps.getAdapter().getCount() > 0;
			}
		});
		// A null view and position 0 stand for a tap on the first sign-up cell; CompanyLogin.next
		// then supplies the intent that tap started.
		signUps.performItemClick(null, 0, 0);
		RegistrationActivity list = Robolectric.buildActivity(RegistrationActivity.class, CompanyLogin.next(details)).setup().get();
		final ListView rows = (ListView) list.findViewById(R.id.registration_listview);
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The server is expected to list exactly two sign-ups for job 5003.
				return rows.getAdapter() != null && rows.getAdapter().getCount() == 2;
			}
		});
	}
}
