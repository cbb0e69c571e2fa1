/*
 * Handles callbacks from the WeChat client through ShareSDK's WechatHandlerActivity. An incoming
 * request relaunches this app's entry screen, and a show-message request with app-extension
 * content shows its extInfo as a short toast.
 */
package com.evberio.employ.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

	// 微信发送请求到第三方应用时，会回调到该方法
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage req) {
		// 启动本应用的入口页面
		Intent iLaunchMyself = getPackageManager()
				.getLaunchIntentForPackage(getPackageName());
		startActivity(iLaunchMyself);
	}

	// 微信请求第三方应用显示消息时，会回调到该方法
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) {
		// Null messages and other media types are ignored silently.
		if (msg != null && msg.mediaObject != null
				&& (msg.mediaObject instanceof WXAppExtendObject)) {

			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
		}
	}
}
