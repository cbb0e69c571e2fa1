package com.evberio.employ.employ.home.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The home screen's lists of job seekers and of jobs, paged by pulling them up. */
@RunWith(RobolectricTestRunner.class)
public class PagingTest {

	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		return host;
	}

	@Test
	public void aFailedLoadMoreOfPeopleAsksForTheSamePageAgain() {
		ContactFragment contacts = new ContactFragment();
		FragmentActivity host = host(contacts);
		contacts.onFooterRefresh();
		assertEquals(2, contacts.pageNo);
		// the reply to page 2 is a failure
		new ContactListCallback(contacts, host, contacts.loadMoreMode).onResponse(-1, "", "网络不给力", null);
		assertEquals(1, contacts.pageNo);
	}

	@Test
	public void aFailedLoadMoreOfJobsAsksForTheSamePageAgain() {
		NearbyFragment jobs = new NearbyFragment();
		FragmentActivity host = host(jobs);
		// as the first page's reply leaves it: three pages in all
		jobs.totalPages = 3;
		jobs.onFooterRefresh();
		assertEquals(2, jobs.page);
		new NearbyListCallback(jobs, host, jobs.refreshModeMore).onResponse(-1, "", "网络不给力", null);
		assertEquals(1, jobs.page);
	}
}
