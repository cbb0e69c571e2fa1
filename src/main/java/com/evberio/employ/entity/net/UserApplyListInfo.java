/*
 * One page of UserApplyInfo entries with its PageInfo, both exposed through getters only.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class UserApplyListInfo {

	private List<UserApplyInfo> values;

	private PageInfo page;

	public PageInfo getPage() {
		return page;
	}

	public List<UserApplyInfo> getValues() {
		return values;
	}

}
