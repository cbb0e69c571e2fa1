/*
 * Named work-status option whose id and name are stored by BaseData.
 */
package com.evberio.commonzp.entity;

public class WorkStatus extends BaseData{
	public WorkStatus(int id,String name){
		super(id, name);
	}
}
