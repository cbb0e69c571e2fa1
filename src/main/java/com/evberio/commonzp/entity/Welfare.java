/*
 * Plain data holder for a welfare entry: a numeric id, a display name and a flag marking a
 * user-defined entry.
 */
package com.evberio.commonzp.entity;

public class Welfare{
	public int dataId;
	
	public String name;
	
	public boolean isDiy=false;
	
	public Welfare(int dataId,String name){
		this.dataId=dataId;
		this.name=name;
	}
	public Welfare(){}
}
