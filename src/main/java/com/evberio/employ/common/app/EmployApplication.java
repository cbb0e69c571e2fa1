/*
 * Application class that starts MainService on launch and tears the session down on logout. logout
 * runs the inherited logout first, then clears images, preferences, cached login info, the XMPP
 * connection, the databases and the share SDK, and finally closes every activity. The order
 * matters for the auto_login flag, which is written before the preference instance cache is
 * cleared.
 */
package com.evberio.employ.common.app;

import android.content.Intent;

import cn.sharesdk.framework.ShareSDK;

import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.PrefsStore;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.xmpp.connection.XmppManager2;

public class EmployApplication extends CommunicationApplication {

	/**
	 * 缓存目录类型
	 */
	public static String[] cachePaths = MediaTypes.mediaTypes;

	@Override
	public void onCreate() {

		super.onCreate();

		// Sets the inherited instance field before the service starts, so code reached from
		// MainService can already use it.
		instance = this;
		startService(new Intent(this, MainService.class));
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		ActivityManager.getInstance().finishAll();
	}

	/**
	 * 执行退出提交方法
	 * 
	 * @param offLine
	 *            是否是离线退出false 主动退出 true被其他设备挤下线退出
	 */
	@Override
	public final void logout(boolean offLine) {
		super.logout(offLine);

		com.androidquery.callback.BitmapAjaxCallback.clearCache();

		// 非离线退出时置自动登录状态为false
		if (!offLine) {
			// Only a voluntary logout (offLine false) turns auto_login off; when another device
			// forces the logout, the stored flag is left as it was.
			PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").putBoolean(this, "auto_login", false);
		}

		// 将推送的别名置空
		setPushAlias(null);

		// 清除登录信息缓冲
		UserInfoStore.loginInfo = null;

		// 清除偏好缓存
		PrefsStore.InstanceCache.clear();

		// 断开即时通讯连接
		XmppManager2.getInstance().getConnection().disconnect();

		// 释放数据库
		DatabaseManager.release();

		// 关闭数据库
		ChatMessageUtil.close();
		
		//将第三方SDK停止掉
		ShareSDK.stopSDK(this);

		// 关闭所有Activity
		ActivityManager.getInstance().finishAll();

	}

	/**
	 * 设置推送别名，null为清除（应用未接入推送SDK，无需转交）
	 */
	public void setPushAlias(String alias) {
	}

}
