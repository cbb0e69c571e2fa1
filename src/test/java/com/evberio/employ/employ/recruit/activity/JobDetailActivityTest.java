package com.evberio.employ.employ.recruit.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.center.CompanyLogin;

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
		final ListView list = ((com.evberio.view.pulltorefresh.PullToRefreshListView) reviews.findViewById(R.id.dianpin_listview))
				.getRefreshableView();
		CompanyLogin.waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		assertEquals("北京顺心家政服务有限公司", ((TextView) reviews.findViewById(R.id.dianping_company_name)).getText().toString());
	}
}
