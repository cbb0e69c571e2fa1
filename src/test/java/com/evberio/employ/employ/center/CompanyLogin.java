/*
 * Logs into a fixed company account through the real login screen. If the server rejects the
 * direct login, it first claims the company and sets its password using plain HTTP form posts.
 * next() and waitUntil() wait for a screen to start its next activity. logged() reads the server's
 * log line for the last request to a path. code() pulls verification codes from raw replies, and
 * post() sends URL-encoded forms.
 */
package com.evberio.employ.employ.center;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.evberio.common.utils.StorageUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.employ.login.activity.LoginActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;

/**
 * Test help: logs in, through LoginActivity, as the stand-in server's verified company 1002
 * (顺心家政, its jobs 5003 and 5004 have applicants). The first run against a server claims the
 * company and sets its password with the codes the server hands out.
 */
public final class CompanyLogin {
	public static final String MOBILE = "13900001002";
	public static final String PASSWORD = "jobs1002";
	private static final String API = "http://api.jobs.example/zhaopin/usercenter/";

	public static void login() throws Exception {
		Robolectric.buildService(MainService.class).create();
		// The server calls get the encrypted password, while the login screen below is given the
		// plain one.
		String pwd = StorageUtils.encrypt(PASSWORD);
		// Only a reply containing this exact text, spacing included, triggers the claim and
		// password reset. Each uses a freshly requested code, of type 2 and type 1 respectively.
		if (post("company/login.jspx", "account=" + MOBILE + "&password=" + enc(pwd)).contains("\"ret\": -1")) {
			post("company/claim.jspx", "userId=1002&contacts=" + enc("周经理") + "&mobile=" + MOBILE + "&filename=&verifyCode="
					+ code(post("get-verifycode.jspx", "account=" + MOBILE + "&type=2")));
			post("find-pwd.jspx", "account=" + MOBILE + "&newPwd=" + enc(pwd) + "&verifyCode="
					+ code(post("get-verifycode.jspx", "account=" + MOBILE + "&type=1")));
		}
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_account_edt)).setText(MOBILE);
		((TextView) login.findViewById(R.id.login_password_edt)).setText(PASSWORD);
		login.findViewById(R.id.login_btn).performClick();
		// Waits until the login screen has started its next activity; the returned intent is not
		// used.
		next(login);
	}

	/** The next activity the screen started, once it has. */
	public static Intent next(final Activity from) throws Exception {
		waitUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so the get below returns that same intent.
				return shadowOf(from).peekNextStartedActivity() != null;
			}
		});
		return shadowOf(from).getNextStartedActivity();
	}

	public static void waitUntil(Callable<Boolean> done) throws Exception {
		CenterTests.waitUntil(done);
	}

	/** The stand-in server's log line for the last call of the interface, or null. */
	public static String logged(String path) throws Exception {
		// The whole log is scanned and the last match kept, so the result reflects the most recent
		// call. The path is quoted so its dots match literally.
		Matcher m = Pattern.compile("POST /zhaopin/" + Pattern.quote(path) + "\\.jspx (.*)").matcher(
				new String(Files.readAllBytes(Paths.get("/tmp/employ-api.log")), "UTF-8"));
		String line = null;
		while (m.find()) line = m.group(1);
		return line;
	}

	private static String code(String reply) {
		// Accepts the code either quoted or bare, as one or more digits. If none is found, the
		// full reply becomes the assertion message.
		Matcher m = Pattern.compile("\"verifyCode\": \"?(\\d+)").matcher(reply);
		assertTrue(reply, m.find());
		return m.group(1);
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s, "UTF-8");
	}

	private static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = c.getOutputStream();
		out.write(form.getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes next() return the whole stream as one token, and an empty body
		// yields an empty string.
		Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A");
		return in.hasNext() ? in.next() : "";
	}
}
