/*
 * Robolectric tests that open WebViewActivity with title, URL and button-row extras. They check
 * the title bar, the URL handed to the WebView, the button row's visibility and both back actions.
 */
package com.evberio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.evberio.common.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * buttons becomes webview_button_show, which decides whether common_webview_layout is VISIBLE
	 * or GONE.
	 */
	private WebViewActivity open(String url, boolean buttons) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class);
		intent.putExtra("webview_title", "用户协议");
		intent.putExtra("webview_url", url);
		intent.putExtra("webview_button_show", buttons);
		return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
	}

	@Test
	public void loadsTheLocalPageUnderTheCallersTitle() throws Exception {
		File page = folder.newFile("agreement.html");
		FileWriter writer = new FileWriter(page);
		writer.write("<html><head><title>协议</title></head><body>ok</body></html>");
		writer.close();
		// A file URL to a temporary page, so no network is needed.
		String url = "file://" + page.getAbsolutePath();

		WebViewActivity activity = open(url, false);

		View bar = activity.findViewById(R.id.common_actionbar);
		assertEquals("用户协议", ((TextView) bar.findViewById(R.id.common_actionbar_title_txt)).getText().toString());
		WebView webView = (WebView) activity.findViewById(R.id.common_webview);
		// The shadow records the last loadUrl argument, so equality shows the URL is passed on
		// unchanged.
		assertEquals(url, shadowOf(webView).getLastLoadedUrl());
		assertEquals(View.GONE, activity.findViewById(R.id.common_webview_layout).getVisibility());

		// The title bar's back button closes the screen.
		bar.findViewById(R.id.common_actionbar_back_layout).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backButtonWithoutHistoryTellsTheUser() {
		// The page need not exist; only the back button on a fresh WebView with no history is
		// exercised.
		WebViewActivity activity = open("file:///android_asset/none.html", true);

		assertEquals(View.VISIBLE, activity.findViewById(R.id.common_webview_layout).getVisibility());
		activity.findViewById(R.id.webview_back_btn).performClick();
		// Idles the main looper so the toast raised by the click is recorded before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("不能后退了", ShadowToast.getTextOfLatestToast());
	}
}
