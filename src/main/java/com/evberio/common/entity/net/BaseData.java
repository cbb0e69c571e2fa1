/*
 * Holds one string from a server response, read and written through a getter and setter.
 */
package com.evberio.common.entity.net;

/**
 * 基本的返回数据
 * 
 */
public class BaseData {
	private String desData;

	public String getDesData() {
		return desData;
	}

	public void setDesData(String desData) {
		this.desData = desData;
	}

}
