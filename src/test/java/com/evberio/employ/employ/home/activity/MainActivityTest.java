/*
 * Robolectric tests of the employer's main screen and the screens it opens, run against a live
 * HTTP API server and XMPP client. company() makes one verified company with one posted job over
 * the API through post(), and keeps it in static fields shared by every test in the class. login()
 * logs that company in through the app's own client, opens its database and starts the XMPP
 * client, so each test calls it before opening a screen. Tests then poll with waitFor while the
 * main looper runs, and release() tears down the database and reconnection after each test.
 */
package com.evberio.employ.employ.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StorageUtils;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.common.cache.CityCache;
import com.evberio.employ.dao.RecentMessageServiceImpl;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;
import com.evberio.employ.employ.home.view.ContactSearchDialog;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.employ.entity.net.PeopleNearbyInfo;
import com.evberio.employ.entity.net.UserApplyInfo;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.connection.XmppManager2;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen after a login against the stub API server (stubs/start-servers.sh). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Password of the shared company account: company() registers it through StorageUtils.encrypt,
	 * while login() hands it to AccountApiClient as typed.
	 */
	static final String PASSWORD = "home1234";
	/** One verified company with one posted job, made once per run over the stub server's own API. */
	static String account;
	/**
	 * The name of the job company() posted, checked against the company home list; set before
	 * account, so it is ready whenever account is non-null.
	 */
	static String jobName;

	@After
	public void release() {
		// Needed after every test because each login() opens the user's database again.
		DatabaseManager.release();
		// the client is one per process: no reconnection left running for the tests after these
		if (XmppManager2.getInstance() != null)
			XmppManager2.getInstance().getReconnectionManager().stopReconnect();
	}

	/**
	 * Takes params as alternating name and value pairs and sends them as a form-encoded POST body,
	 * then parses the JSON reply. Example: ("a", "1", "b", "x y") gives a=1&b=x+y, since
	 * URLEncoder turns a space into '+'. Any reply whose ret is not 0 fails the test, with the
	 * whole reply as the message.
	 */
	static JsonObject post(String path, String... params) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < params.length; i += 2)
			body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		HttpURLConnection c = (HttpURLConnection) new URL("http://api.jobs.example/zhaopin/" + path + ".jspx").openConnection();
		c.setDoOutput(true);
		OutputStream out = c.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();
		// The \A delimiter makes Scanner return the whole response body as a single token.
		JsonObject reply = JsonParser.parseString(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
		assertEquals(reply.toString(), 0, reply.get("ret").getAsInt());
		return reply;
	}

	/**
	 * Synchronized together with the null check on account, so only the first caller in a run
	 * registers and later callers reuse the result. account is assigned last, after the job is
	 * posted, so a failure partway leaves it null and the next caller starts over.
	 */
	static synchronized void company() throws Exception {
		if (account != null)
			return;
		String acc = "home" + System.nanoTime() % 100000000L + "@example.com";
		String token = post("usercenter/company/regist", "account", acc, "password", StorageUtils.encrypt(PASSWORD),
				"realName", "主页测试" + acc, "nickname", "主页测试").getAsJsonObject("data").get("token").getAsString();
		post("usercenter/company/auth", "token", token, "filename", "proof.jpg");
		// the stub server verifies a company REVIEW_SECONDS (30) after its documents
		for (int i = 0; i < 80 && post("usercenter/company/get-my-info", "token", token).getAsJsonObject("data")
				.get("status").getAsInt() != 2; i++)
			Thread.sleep(500);
		jobName = "焊工" + acc.substring(4, 10);
		post("jobs/post-job", "token", token, "jobName", jobName, "category", "111", "salary", "1");
		account = acc;
	}

	/**
	 * Runs the main looper's pending tasks between checks so that callbacks posted to it can
	 * deliver. It allows up to 200 rounds of 50 ms (about 10 s), then asserts one last check, so a
	 * condition that is never met fails the test instead of hanging.
	 */
	static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	/** Logs in through the app's own client, as LoginActivity does, and opens the user's database. */
	static LoginInfo login() throws Exception {
		company();
		Application app = RuntimeEnvironment.getApplication();
		// A one-element array, because the anonymous callback can only capture effectively final
		// locals.
		final LoginInfo[] result = new LoginInfo[1];
		new AccountApiClient(app).login(account, PASSWORD, new ResponseCallback<LoginInfo>() {
			@Override
			public void onResponse(int code, String errorCode, String msg, LoginInfo data) {
				result[0] = data;
			}
		});
		waitFor(() -> result[0] != null);
		// Needs the user id from the login reply, so it can only come after the wait above.
		UserDbSetup.initUserDatabase(app, String.valueOf(result[0].getUserId()));
		// the XMPP client as MainService.onCreate makes it
		XmppManager2.initialize(app, ServerConfig.host, ServerConfig.port, "im.server.example");
		return result[0];
	}

	static ActivityController<MainActivity> openMain(Intent intent) {
		MainActivity.skipAdvertisement();
		// setup() runs create, start and resume, so the returned controller holds a resumed
		// screen.
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	static Adapter listOf(MainActivity activity, int id) {
		// Only for ids of ListView widgets; any other view fails the cast.
		return ((ListView) activity.findViewById(id)).getAdapter();
	}

	@Test
	public void eachTabShowsItsDataAndTheFilterNarrowsTheNearbyPeople() throws Exception {
		login();
		// Saved before the activity opens so the message tab and its badge find it. unreadNum 3 is
		// what the badge check below expects as text.
		MessageRecentBean recent = new MessageRecentBean();
		recent.sessionType = MessageRecentBean.FRIEND_MESSAGE;
		recent.sessionId = 2001;
		recent.title = "王建国";
		recent.earlyMsg = "老板，还招人吗";
		recent.updateTime = System.currentTimeMillis();
		recent.unreadNum = 3;
		new RecentMessageServiceImpl().saveRecent(recent);

		final MainActivity activity = openMain(new Intent()).get();
		// Hands the screen a position directly, so the nearby lists load for it without a location
		// fix.
		activity.onLocationResult(1, "110105", "北京", "朝阳区", 39.912, 116.459);

		// company home: the company's own job
		waitFor(() -> listOf(activity, R.id.company_home_listview).getCount() == 2);
		// Index 0 of this list is not the job; the posted job is expected at index 1.
		assertEquals(jobName, ((JobInfo) listOf(activity, R.id.company_home_listview).getItem(1)).getJobName());
		// nearby job seekers, nearest first
		final Adapter people = listOf(activity, R.id.home_contact_listview);
		waitFor(() -> people.getCount() == 8);
		assertEquals("王建国", ((PeopleNearbyInfo) people.getItem(0)).getRealName());
		// the message tab's recent chat and the unread badge on its tab
		waitFor(() -> listOf(activity, R.id.message_list).getCount() == 1);
		assertEquals("3", activity.badgeView.getText().toString());
		// the center's completion
		activity.findViewById(R.id.main_tab_center).performClick();
		assertTrue(((TextView) activity.findViewById(R.id.home_center_company_text)).getText().toString().contains("%）"));
		// Matches the 15% completion the publishing test expects for this freshly verified
		// company.
		assertEquals(15, ((ProgressBar) activity.findViewById(R.id.home_center_pro)).getProgress());

		// the filter: women only
		activity.findViewById(R.id.contact_fragment_right_text).performClick();
		// Under Robolectric the click only records an intent; the filter screen is built from it
		// by hand so the test can act on it.
		Intent filter = shadowOf(activity).getNextStartedActivity();
		ContactSearchDialog dialog = Robolectric.buildActivity(ContactSearchDialog.class, filter).setup().get();
		dialog.findViewById(R.id.zp_search_sex_remale).performClick();
		dialog.findViewById(R.id.search_confirm_btn).performClick();
		// Every remaining person must have gender 2, the value the female option is expected to
		// produce.
		waitFor(() -> people.getCount() == 3);
		for (int i = 0; i < 3; i++)
			assertEquals(2, ((PeopleNearbyInfo) people.getItem(i)).getGender());
		// and active within one day: 孙秀兰, last seen two days ago, drops out
		activity.findViewById(R.id.contact_fragment_right_text).performClick();
		// Opened a second time and only the time option is clicked, so a drop to 2 relies on the
		// earlier gender choice still applying.
		dialog = Robolectric.buildActivity(ContactSearchDialog.class, shadowOf(activity).getNextStartedActivity()).setup().get();
		dialog.findViewById(R.id.zp_search_time_two).performClick();
		dialog.findViewById(R.id.search_confirm_btn).performClick();
		waitFor(() -> people.getCount() == 2);
		for (int i = 0; i < 2; i++)
			assertTrue(((PeopleNearbyInfo) people.getItem(i)).getRealName(), !"孙秀兰".equals(((PeopleNearbyInfo) people.getItem(i)).getRealName()));
	}

	@Test
	public void aJobNameWithACommaIsShownWhenTheFilterIsOpenedAgain() throws Exception {
		login();
		ContactSearchDialog dialog = Robolectric.buildActivity(ContactSearchDialog.class).setup().get();
		dialog.findViewById(R.id.zp_search_job_relative).performClick();
		// Feeds the job picker's result straight back: id 3 and a value whose two names are joined
		// by an ASCII comma.
		shadowOf(dialog).receiveResult(shadowOf(dialog).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("id", 3).putExtra("value", "焊工,电工"));
		dialog.findViewById(R.id.search_confirm_btn).performClick();
		// A fresh filter screen must show the saved choice, with "焊工,电工" coming back as "焊工，电工",
		// using a full-width comma.
		dialog = Robolectric.buildActivity(ContactSearchDialog.class).setup().get();
		assertEquals("焊工，电工", ((TextView) dialog.findViewById(R.id.zp_search_job_text)).getText().toString());
	}

	@Test
	public void publishingAJobFirstAsksForTheMissingCompanyInformation() throws Exception {
		login();
		// verified, but the profile is 15% complete: the release screen stays closed
		MainActivity activity = openMain(new Intent()).get();
		activity.findViewById(R.id.company_home_add_linear).performClick();
		// The latest dialog is the one the add click opened.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.employ_dialog_complete_content),
				((TextView) dialog.findViewById(com.evberio.common.R.id.common_custome_context)).getText().toString());
		dialog.findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		// Confirming leads to the company information screen, not to job publishing.
		assertEquals(CompanyInformationActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void keywordSearchFindsAResume() throws Exception {
		login();
		final SearchContactActivity search = Robolectric.buildActivity(SearchContactActivity.class).setup().get();
		((TextView) search.findViewById(R.id.contact_action_edit)).setText("电焊");
		search.findViewById(R.id.contact_actionbar_right_btn).performClick();
		final ListView results = (ListView) search.findViewById(R.id.contact_contact_listview);
		waitFor(() -> results.getCount() == 2);
		// Both names are joined and searched, so the check holds whatever order the two results
		// come in.
		String names = ((UserApplyInfo) results.getItemAtPosition(0)).getRealName() + ","
				+ ((UserApplyInfo) results.getItemAtPosition(1)).getRealName();
		assertTrue(names, names.contains("王建国") && names.contains("张永福"));
	}

	@Test
	public void versionCheckOffersTheNewerVersionOfTheServer() throws Exception {
		login();
		// installed: 0; the stub server reports version 1
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		openMain(new Intent().putExtra("CHECK_VERSION", true));
		// The dialog appears only once the version reply has arrived, so the wait checks that a
		// dialog exists and that it is showing.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

		// with no SD card the download dialog closes and says why
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		ShadowDialog.getLatestDialog().findViewById(com.evberio.common.R.id.common_confirm_btn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("SD卡不可用，无法下载更新", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void splashConnectsToXmppAndOpensTheMainScreenAfterThreeSeconds() throws Exception {
		final String me = String.valueOf(login().getUserId());
		// as after a restart of the process: no connection left by an earlier test
		XmppManager2.getInstance().getConnection().disconnect();
		AdvertisementActivity ad = Robolectric.buildActivity(AdvertisementActivity.class).setup().get();
		final XmppSession session = XmppManager2.getInstance().getClient().getConnectionManager();
		// loginAuto: the client logs in to prosody with the stored login, as after a restart of the process
		waitFor(() -> session.isLoggedIn() && session.getConnection().getUser().startsWith(me + "@"));
		// Before the three seconds have passed, no next screen has been started.
		assertNull(shadowOf(ad).getNextStartedActivity());
		// Advances the main looper's clock by 3 s, running the delayed tasks that fall due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
		Intent next = shadowOf(ad).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("CHECK_VERSION", false));
	}

	@Test
	public void theCacheIsClearedWhenItIsAWeekOldNotBefore() throws Exception {
		login();
		Application app = RuntimeEnvironment.getApplication();
		// in the background
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
		String key = EmployApplication.getInstance().getPrefPrefix() + "cache_time";
		PrefsStore prefs = PrefsStore.InstanceCache.getInstance("OTHER_PREF_INFOS");
		// One hour is 3,600,000 ms; one week is 7 × 24 × 3,600,000 = 604,800,000 ms.
		long hourAgo = System.currentTimeMillis() - 3600000L, weekAgo = System.currentTimeMillis() - 604800000L;

		CityCache.saveCacheTime(app, hourAgo);
		// Each run takes the screen through pause and stop, after which the stored cache time is
		// read back.
		openMain(new Intent()).pause().stop();
		// An hour-old cache time is left as it was.
		assertEquals(hourAgo, prefs.getLongWithDefault(app, key, 0L));

		CityCache.saveCacheTime(app, weekAgo);
		openMain(new Intent()).pause().stop();
		// A week-old time has been replaced by a later one, showing that the cache was cleared and
		// the time saved again.
		assertTrue(prefs.getLongWithDefault(app, key, 0L) > hourAgo);
	}
}
