/*
 * One page of EnterpriseInfo results: the values list together with its PageInfo, both exposed
 * through getters only.
 */
package com.evberio.employ.entity.net;

import java.util.List;

public class EnterpriseListInfo {
	
	private List<EnterpriseInfo> values;
	
	private PageInfo page;
	
	
	public PageInfo getPage() {
		return page;
	}

	public List<EnterpriseInfo> getValues() {
		return values;
	}
	
	

}
