/*
 * Application subclass that hooks startup, logout and low memory to configure and clear the
 * image-loading library and the chat session state.
 */
package com.evberio.communication.common.app;

import com.evberio.common.app.CommonApplication;
import com.evberio.communication.biz.xmpp.XmppMessageSender;

import java.io.File;

public class CommunicationApplication extends CommonApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		com.androidquery.util.AQUtility.debugNotify();
		com.androidquery.util.AQUtility.setCacheDir((File) null);

	}

	/**
	 * 注销
	 */
	@Override
	public void logout(boolean clearSetting) {
		super.logout(clearSetting);

		// Runs after the base logout. Clearing the held profile makes the next getPersonalInfo
		// call reload it from preferences.
		XmppMessageSender.reset();

		// 清空全局变量中的个人信息
		PersonalInfoHolder.clearPersonalInfo();
	}

	/**
	 * 系统内存回收的通知
	 */
	@Override
	public void onLowMemory() {
		// 内存不足时先做清理
		com.androidquery.callback.BitmapAjaxCallback.clearCache();
		super.onLowMemory();
	}

}
