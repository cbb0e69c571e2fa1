/*
 * Read-only description of an app release: message, version name and code, update path and release
 * type, exposed through getters and a debug toString.
 */
package com.evberio.commonzp.entity;

public class VersionInfo {
	  private	String updateMsg;
	 private 	String versionName;
	 private	String updatePath;
	 /**
	  * No setter or constructor fills these fields, so they keep Java defaults (null or 0) unless
	  * something outside this class writes them.
	  */
	 private	int versionCode;
	 private	int releaseType;
	public String getUpdateMsg() {
		return updateMsg;
	}
	
	public String getVersionName() {
		return versionName;
	}
	public String getUpdatePath() {
		return updatePath;
	}
	public int getVersionCode() {
		return versionCode;
	}
	
	public int getReleaseType() {
		return releaseType;
	}
	/**
	 * Lists every field in one line for logging.
	 */
	@Override
	public String toString() {
		return "VersionInfo [updateMsg=" + updateMsg + ", versionName="
				+ versionName + ", updatePath=" + updatePath + ", versionCode="
				+ versionCode + ", releaseType=" + releaseType + "]";
	}
	
	
}
