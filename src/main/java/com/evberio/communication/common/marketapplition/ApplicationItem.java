/*
 * Holds one chat application entry as read from the application XML. It keeps the entry's id,
 * drawable resource id, label, key-value settings such as requestCode, and the task object that
 * runs when the entry is picked.
 */
package com.evberio.communication.common.marketapplition;

import android.content.ContentValues;

/**
 * APP应用实体
 * 
 */

public class ApplicationItem {

	private String id;

	/**
	 * Resolved from the icon name by the resource lookup, so it is 0 when no drawable of that name
	 * exists.
	 */
	private int icoId;

	private String applicationName;

	private ContentValues values;
	
	private ApplicationTask  applicationTask;

	public ApplicationTask getApplicationTask() {
		return applicationTask;
	}

	public void setApplicationTask(ApplicationTask applicationTask) {
		this.applicationTask = applicationTask;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getIcoId() {
		return icoId;
	}

	public void setIcoId(int icoId) {
		this.icoId = icoId;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public ContentValues getValues() {
		return values;
	}

	public void setValues(ContentValues values) {
		this.values = values;
	}

}
