/*
 * Stand-in for ShareSDK's WechatHandlerActivity (not rebuilt): the page WeChat opens in the app.
 * With no WeChat SDK here no message arrives from WeChat; the page closes once opened.
 */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}
}
