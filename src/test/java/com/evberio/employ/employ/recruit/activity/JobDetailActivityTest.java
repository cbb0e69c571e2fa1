/*
 * Tests of the company's own job detail screen after CompanyLogin.login(). Each test opens
 * JobDetailActivity for job 5003 and polls until the server's reply is shown. The first test then
 * waits for the refresh toast and builds the reviews screen from the intent CompanyLogin.next
 * returns. The second test changes detail.jobDetail and feeds it back through onActivityResult, so
 * it depends on that field being reachable from this package.
 */
package com.evberio.employ.employ.recruit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.center.CompanyLogin;
import com.evberio.employ.entity.net.JobDetailInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The company's own job: its detail, a refresh the server answers, and the company's reviews. */
@RunWith(RobolectricTestRunner.class)
@Config(application = EmployApplication.class)
public class JobDetailActivityTest {

	@Test
	public void ownJobIsRefreshedAndLeadsToTheReviews() throws Exception {
		CompanyLogin.login();
		final JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
				new Intent().putExtra("companyJobId", 5003L)).setup().get();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "家庭保洁员".equals(((TextView) detail.findViewById(R.id.new_jobdetail_jobname_txt)).getText().toString());
			}
		});

		// Clearing the toast record keeps any earlier toast from satisfying the wait below.
		ShadowToast.reset();
		detail.findViewById(R.id.worker_details_refresh).performClick();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return "刷新成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});

		detail.findViewById(R.id.job_detail_go_rating_list).performClick();
		Intent open = CompanyLogin.next(detail);
		assertEquals(CompanyDianPinActivity.class.getName(), open.getComponent().getClassName());
		CompanyDianPinActivity reviews = Robolectric.buildActivity(CompanyDianPinActivity.class, open).setup().get();
		// The review list sits inside a PullToRefreshListView, so its adapter is read from the
		// refreshable inner ListView; three reviews are expected from the server.
		final ListView list = ((com.evberio.view.pulltorefresh.PullToRefreshListView) reviews.findViewById(R.id.dianpin_listview))
				.getRefreshableView();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		assertEquals("北京顺心家政服务有限公司", ((TextView) reviews.findViewById(R.id.dianping_company_name)).getText().toString());

		// a tap on one of the job's reviews opens nothing while the job counts no evaluations
		detail.jobDetail.setEvaluationCount(0);
		ListView jobReviews = (ListView) detail.findViewById(R.id.job_detail_rating_list);
		// getView builds a fresh row for position 0, and the tap goes to that row's own listener,
		// which must start nothing once the count is 0.
		jobReviews.getAdapter().getView(0, null, jobReviews).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void anEditedJobShowsWhatItGainedAndAtMostTwelveSignUps() throws Exception {
		CompanyLogin.login();
		final JobDetailActivity detail = Robolectric.buildActivity(JobDetailActivity.class,
				new Intent().putExtra("companyJobId", 5003L)).setup().get();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return detail.jobDetail != null;
			}
		});
		// edited is the very object the activity holds, so every setter below also changes the
		// activity's current detail.
		JobDetailInfo edited = detail.jobDetail;
		// Empty welfares and description must leave the welfare block hidden after the result is
		// handled.
		edited.setWelfares("");
		edited.setJobDes("");
		detail.onActivityResult(10, 2003, new Intent().putExtra("jobDetailInfo", edited));
		assertEquals(View.GONE, detail.findViewById(R.id.new_job_welfare_layout).getVisibility());

		edited.setWelfares("包吃,包住");
		edited.setJobDes("负责日常保洁");
		List<String> signUps = new ArrayList<String>();
		// Thirteen head images, one more than the grid may show, so a count of 12 proves the list
		// is cut.
		for (int i = 0; i < 13; i++)
			signUps.add("http://img.jobshare.example/head" + i + ".jpg");
		edited.setSignUpList(signUps);
		detail.onActivityResult(10, 2003, new Intent().putExtra("jobDetailInfo", edited));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.new_job_welfare_layout).getVisibility());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.new_job_detail_jobdes_layout).getVisibility());
		assertEquals(12, ((GridView) detail.findViewById(R.id.new_gridview_details)).getAdapter().getCount());
	}
}
