/*
 * Plain data holder for an interest entry: a numeric id, a display name and a flag marking a
 * user-defined entry.
 */
package com.evberio.commonzp.entity;

public class Interst {
	public int dataId;
	
	public String name;
	
	public boolean isDiy=false;
	
	public Interst(int dataId,String name){
		this.dataId=dataId;
		this.name=name;
	}
	public Interst(){}
}
