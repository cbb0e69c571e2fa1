/*
 * Test helpers for the center screens. register() creates a new company through the account
 * client, then sets the auto-login flag and the user's database as a login would, keeping the
 * account in a static field. photo() writes a small image file, and waitUntil() polls a condition
 * while pumping the main looper.
 */
package com.evberio.employ.employ.center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.entity.net.LoginInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/**
 * A new company registered on the API stand-in and logged in as the login leaves it (the app's service
 * up, auto-login on, the user's database and folders set up), a picked photo, and waiting.
 */
public final class CenterTests {
	public static final String PASSWORD = "abc123";
	public static String account;

	public static LoginInfo register(Context context) throws Exception {
		Robolectric.buildService(MainService.class).create();
		// The account is 139 followed by eight digits. nextInt(89999999) gives 0 to 89999998, and
		// adding 10000000 gives 10000000 to 99999998.
		account = "139" + (10000000 + new Random().nextInt(89999999));
		// Slots hold code, login info and message from the callback; a non-null code in slot 0 is
		// the signal polled below.
		final Object[] reply = new Object[3];
		new AccountApiClient(context).register(account, PASSWORD, "测试" + account + "企业", "小王",
				new ResponseCallback<LoginInfo>() {
					public void onResponse(int code, String errorCode, String msg, LoginInfo info) {
						reply[0] = code;
						reply[1] = info;
						reply[2] = msg;
					}
				});
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				return reply[0] != null;
			}
		});
		// reply[0] is a boxed Integer compared by equals with a boxed 1, and the server's message
		// becomes the failure text.
		assertEquals(String.valueOf(reply[2]), 1, reply[0]);
		PrefsBeanUtils.saveValue(context, "SHARE_TEMP_INFOS", "auto_login", true);
		UserDbSetup.initUserDatabase(context, String.valueOf(((LoginInfo) reply[1]).getUserId()));
		return (LoginInfo) reply[1];
	}

	public static String photo(Context context, String name) throws Exception {
		File file = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		// An 8 by 8 ARGB image compressed as PNG gives a real, decodable file in the cache
		// directory, and its path is returned.
		Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file.getPath();
	}

	public static void waitUntil(Callable<Boolean> done) throws Exception {
		// Up to 400 rounds of idling then a 25 ms sleep, about ten seconds. A final call to done
		// decides the timeout assertion.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) return;
			Thread.sleep(25);
		}
		assertTrue("timed out", done.call());
	}
}
