package com.evberio.employ.employ.login.activity;

import static org.junit.Assert.assertEquals;

import com.evberio.employ.entity.net.EnterpriseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The search for a company by its name, paged by pulling the list up. */
@RunWith(RobolectricTestRunner.class)
public class SearchCompanyActivityTest {

	@Test
	public void aFailedLoadMoreAsksForTheSamePageAgain() {
		SearchCompanyActivity search = Robolectric.buildActivity(SearchCompanyActivity.class).setup().get();
		// a full first page found
		for (int i = 0; i < search.pageSize; i++)
			search.companies.add(new EnterpriseInfo());
		search.onFooterRefresh();
		assertEquals(2, search.page);
		new SearchCompanyCallback(search).onResponse(-1, "", "网络不给力", null);
		assertEquals(1, search.page);
	}
}
