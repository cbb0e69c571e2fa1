/*
 * Pages jobs under one company: a single Value holding a CompanyInfo and its JobInfo list, plus
 * PageInfo.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class JobListInfo {

	private Value values;

	private PageInfo page;

	public PageInfo getPage() {
		return page;
	}

	public Value getValues() {
		return values;
	}

	/**
	 * This inner class is non-static, so creating a Value requires an enclosing JobListInfo
	 * instance.
	 */
	public class Value {
		private CompanyInfo companyInfo;

		private List<JobInfo> jobInfo;

		public CompanyInfo getCompanyInfo() {
			return companyInfo;
		}

		public List<JobInfo> getJobInfo() {
			return jobInfo;
		}

	}

}
