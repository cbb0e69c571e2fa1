/*
 * One page of FootmarkInfo entries with its PageInfo. Unlike EnterpriseListInfo and
 * UserApplyListInfo, it also has setters that replace either field outright.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class FootmarkListInfo {
	public List<FootmarkInfo> getValues() {
		return values;
	}

	public void setValues(List<FootmarkInfo> values) {
		this.values = values;
	}

	private List<FootmarkInfo> values;
	private PageInfo page;

	public PageInfo getPage() {
		return page;
	}

	public void setPage(PageInfo page) {
		this.page = page;
	}
}
