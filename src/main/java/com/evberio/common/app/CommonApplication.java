/*
 * Application subclass that holds the current user id in memory. The id is loaded lazily from
 * shared preferences, with a default value when none has been saved.
 */
package com.evberio.common.app;

import android.app.Application;

import com.evberio.common.utils.PrefsStore;

/**
 * 全局Application
 * 
 */
public class CommonApplication extends Application {

	private String				userId;
	private String				sharePrefsName	= "SHARE_TEMP_INFOS";
	private String				userIdKey		= "tem_userId";
	static protected CommonApplication	instance;

	public CommonApplication() {
		super();
	}

	public final String getPrefPrefix() {
		// Preferences are read only when no id is cached: after construction, after
		// setUserId(null), or after logout. Later calls return the cached value.
		if (userId == null) {
			userId = ((PrefsStore.InstanceCache) null).getInstance(sharePrefsName).getStringWithDefault(this, userIdKey, "000000");
		}
		return userId;
	}

	public static CommonApplication getInstance() {
		return instance;
	}

	public final void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFlag(boolean b) {
	}

	/**
	 * 注销：清除缓存的用户id
	 */
	public void logout(boolean offLine) {
		// Clears only the in-memory id; the next getPrefPrefix reloads it from the preferences.
		userId = null;
	}

}
