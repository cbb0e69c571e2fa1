/*
 * Checks the WeChat entry activity's two request handlers: a plain request must start the app's
 * own launch intent, compared by component, and a message carrying a WXAppExtendObject must show
 * its extInfo as a toast.
 */
package com.evberio.employ.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void wechatRequestOpensTheAppAndAnExtendMessageShowsItsInfo() {
		// Only get() is called, so onCreate never runs; both handlers are called directly.
		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class).get();
		activity.onGetMessageFromWXReq(new WXMediaMessage());
		Intent launched = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName()).getComponent(),
				launched.getComponent());

		WXAppExtendObject extend = new WXAppExtendObject();
		extend.extInfo = "job:42";
		WXMediaMessage message = new WXMediaMessage();
		message.mediaObject = extend;
		activity.onShowMessageFromWXReq(message);
		assertEquals("job:42", ShadowToast.getTextOfLatestToast());
	}
}
