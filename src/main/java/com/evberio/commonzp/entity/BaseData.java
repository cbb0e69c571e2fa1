package com.evberio.commonzp.entity;

/**
 * id/name pair of the bundled dictionaries (raw json: {"dataId":1,"name":"..."}).
 */
public class BaseData {
	private int dataId;

	private String name;

	public BaseData(int dataId, String name) {
		this.dataId = dataId;
		this.name = name;
	}

	public BaseData() {
	}

	public int getDataId() {
		return dataId;
	}

	public String getName() {
		return name;
	}
}
