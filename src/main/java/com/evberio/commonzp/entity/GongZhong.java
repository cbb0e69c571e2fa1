/*
 * Dictionary entry whose jobtype holds its child entries as plain BaseData.
 */
package com.evberio.commonzp.entity;

import java.util.List;

/**
 * 工种：名称及其下的具体职位
 */
public class GongZhong extends BaseData {
	private List<BaseData> jobtype;

	public List<BaseData> getJobtype() {
		return jobtype;
	}
}
