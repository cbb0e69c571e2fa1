/*
 * Top-level dictionary entry whose jobtype nests GongZhong entries, giving a three-level tree.
 */
package com.evberio.commonzp.entity;

import java.util.List;

/**
 * 招聘大类：名称及其下的工种
 */
public class ZhaoPin extends BaseData {
	private List<GongZhong> jobtype;

	public List<GongZhong> getJobtype() {
		return jobtype;
	}
}
