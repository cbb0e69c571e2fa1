/*
 * Robolectric test that writes a tiny AMR file into the cache, uploads it through FileUploader and
 * ApiQuery to the API at api.example, and polls until the callback reports.
 */
package com.evberio.common.aquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Looper;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.HashUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A chat voice file going up through ApiQuery to the API stand-in of stubs/start-servers.sh. */
@RunWith(RobolectricTestRunner.class)
public class FileUploaderTest {
	/**
	 * Filled by the callback; code stays null until a reply arrives, which ends the polling loop.
	 */
	Integer code;
	String msg;
	Map<String, Object> data;

	@Test
	public void uploadedMediaComesBackAsItsUrlAndTheLocalCopyTakesItsName() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		File voice = new File(app.getCacheDir(), "voice.amr");
		FileOutputStream out = new FileOutputStream(voice);
		// Only the AMR header bytes; the test checks the upload path, not audio content.
		out.write("#!AMR\n".getBytes("UTF-8"));
		out.close();

		new FileUploader(new ApiQuery(app, "2")).uploadMedia("http://api.example/zhaopin/usercenter/upload-message-file.jspx",
				voice.getPath(), "mediaUrl", new ResponseCallback<Map<String, Object>>() {
					public void onResponse(int code, String errorCode, String msg, Map<String, Object> data) {
						FileUploaderTest.this.msg = msg;
						FileUploaderTest.this.data = data;
						FileUploaderTest.this.code = code;
					}
				});
		// Up to 800 rounds of 25 ms, about 20 seconds, idling the main looper each time so a
		// callback posted to it can run.
		for (int i = 0; i < 800 && code == null; i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(25);
		}
		assertNotNull("no reply", code);
		assertEquals(msg, 1, code.intValue());
		String url = (String) data.get("mediaUrl");
		assertTrue(url, url.startsWith("http://api.example/zhaopin/files/"));
		// After a successful upload the local file is gone and the cache holds a file named by
		// md5Base36 of the returned URL.
		assertFalse(voice.exists());
		assertTrue(new File(app.getCacheDir(), HashUtil.md5Base36(url)).exists());
	}
}
