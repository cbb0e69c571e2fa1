package com.evberio.employ.employ.home.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The nearby job seekers of the home screen, paged by pulling the list up. */
@RunWith(RobolectricTestRunner.class)
public class ContactFragmentTest {

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ContactFragment contacts = new ContactFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, contacts).commit();
		host.getSupportFragmentManager().executePendingTransactions();

		contacts.onFooterRefresh();
		assertEquals(2, contacts.pageNo);
		// the reply to page 2 is a failure
		new ContactListCallback(contacts, host, contacts.loadMoreMode).onResponse(-1, "", "网络不给力", null);
		assertEquals(1, contacts.pageNo);
	}
}
