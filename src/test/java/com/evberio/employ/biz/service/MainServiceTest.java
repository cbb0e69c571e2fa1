/*
 * Runs the main service against a live XMPP server and checks four behaviours. It connects on its
 * own and opens the user's database, and it disconnects on destroy. After a cold start through the
 * launcher it comes back online and stores a peer's message. It sends the user to the login screen
 * when the same account logs in elsewhere. The service and its XMPP and chat singletons are
 * process-wide, so unwire() resets them after every test.
 */
package com.evberio.employ.biz.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.PrefsStore;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.communication.activity.ChatUiActivityTest;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.employ.R;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.home.activity.AdvertisementActivity;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.nearby.StartTest;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.xmpp.MessageReceiptManager;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;
import com.google.gson.Gson;
import com.j256.ormlite.dao.Dao;


import org.jivesoftware.smack.XMPPConnection;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** Against the prosody of stubs/start-servers.sh. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
	/**
	 * Shared password for every XMPP login in these tests, also written into the stored login
	 * info.
	 */
	static final String PASS = "e10adc3949ba59abbe56e057f20f883e";

	/** A user who has logged in before, as LoginCallback leaves him. */
	static EmployApplication loggedInBefore(String userId) {
		// Sets the user id on the application and saves login info holding only that id, built
		// from JSON by Gson.
		EmployApplication app = (EmployApplication) RuntimeEnvironment.getApplication();
		app.setUserId(userId);
		UserInfoStore.saveLoginInfo(app, new Gson().fromJson("{\"userId\":" + userId + "}", LoginInfo.class));
		return app;
	}

	static boolean loggedInAs(XmppSession session, String userId) {
		XMPPConnection conn = session.getConnection();
		// The connection's user is a full address, so requiring the id followed by @ keeps an id
		// that is merely a prefix of another from matching.
		return session.isLoggedIn() && conn.getUser() != null && conn.getUser().startsWith(userId + "@");
	}

	/** The service's callbacks and chat wiring are process-wide: later tests wire their own. */
	@After
	public void unwire() throws Exception {
		XmppManager xmpp = XmppManager2.getInstance().getClient();
		xmpp.setCloseCallback(null);
		xmpp.setStatusCallback(null);
		XmppManager2.getInstance().getReconnectionManager().stopReconnect();
		XmppManager2.getInstance().getConnection().disconnect();
		// Dropping the cached login info, the chat manager singleton and the database makes the
		// next test read stored state afresh.
		UserInfoStore.loginInfo = null;
		ChatUiActivityTest.setStatic(AcceptMsgManager.class, "instance", null);
		DatabaseManager.release();
	}

	@Test
	public void startedByTheApplicationItConnectsToProsodyWhenAutoLoginIsSet() throws Exception {
		// The id is 800000000 plus a remainder below 10000000, so 800000000 to 809999999. The
		// other tests use the 810 and 820 million ranges, and the seeker 830 million upward, so
		// ids never overlap.
		String userId = String.valueOf(800000000L + System.nanoTime() % 10000000L);
		EmployApplication app = loggedInBefore(userId);
		Intent started = Shadows.shadowOf(app).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());
		PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").putBoolean(app, "auto_login", true);
		// The connection existing before creation is remembered, so the wait below needs a new one
		// rather than one left by an earlier test.
		XMPPConnection before = XmppManager2.getInstance() == null ? null
				: XmppManager2.getInstance().getConnection().getConnection();

		ServiceController<MainService> service = Robolectric.buildService(MainService.class, started).create();

		XmppSession session = XmppManager2.getInstance().getConnection();
		// Polls up to 100 times at 100 ms, about ten seconds, before asserting.
		for (int i = 0; i < 100 && !(session.isConnected() && session.getConnection() != before); i++) {
			Thread.sleep(100);
		}
		assertTrue(session.isConnected());
		// 连接前打开了该用户自己的数据库
		assertEquals(userId, DatabaseManager.getInstance().getDbName());

		// destroyed, it closes its connection
		service.destroy();
		for (int i = 0; i < 100 && session.isConnected(); i++) {
			Thread.sleep(100);
		}
		assertFalse(session.isConnected());
	}

	@Test
	public void reopenedWithAStoredLoginTheAppIsBackOnlineAndReceivesAJobSeekersMessage() throws Exception {
		String userId = String.valueOf(820000000L + System.nanoTime() % 10000000L), seeker = String.valueOf(Long.parseLong(userId) + 10000000L);
		ChatUiActivityTest.register(userId);
		ChatUiActivityTest.register(seeker);
		// what a login left stored, read by a new process: the login (user id, hashed password), auto-login, the intro seen
		EmployApplication app = (EmployApplication) RuntimeEnvironment.getApplication();
		PrefsStore temp = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");
		temp.putString(app, "tem_userId", userId);
		temp.putBoolean(app, "auto_login", true);
		temp.putBoolean(app, "splash_launch", false);
		UserInfoStore.saveLoginInfo(app, new Gson().fromJson("{\"userId\":" + userId + ",\"password\":\"" + PASS + "\"}", LoginInfo.class));
		// The cache and singletons are cleared after saving, so everything must be read back from
		// storage.
		UserInfoStore.loginInfo = null;
		ChatUiActivityTest.setStatic(XmppManager2.class, "instance", null);
		ChatUiActivityTest.setStatic(AcceptMsgManager.class, "instance", null);
		ChatUiActivityTest.setStatic(MainActivity.class, "adShown", true);

		// the service that the Application starts, then the launcher: Splash, the guest home, the main screen, its ad page
		Robolectric.buildService(MainService.class, Shadows.shadowOf(app).getNextStartedService()).create();
		Activity screen = StartTest.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		for (int i = 0; i < 3; i++)
			screen = StartTest.open(Shadows.shadowOf(screen).getNextStartedActivity());
		assertEquals(AdvertisementActivity.class, screen.getClass());
		XmppSession session = XmppManager2.getInstance().getConnection();
		for (int i = 0; i < 100 && !loggedInAs(session, userId); i++)
			Thread.sleep(100);
		assertTrue(loggedInAs(session, userId));

		XmppSession peer = new XmppSession(app);
		peer.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(peer.login(seeker, PASS));
		// Both message builders are given type 1, and the message goes from the seeker to the
		// user.
		new MessageReceiptManager(peer).send(userId, ChatMessageXml.buildMessageBody(1, ChatMessageXml.buildMessageXml(1, "在吗")), null, null);
		// The chat table is keyed by the friend prefix and the seeker's id. A count of exactly 1
		// shows the one message was received and saved.
		Dao<ChatMessageBean, Integer> chat = ChatMessageUtil.getInstance().getChatDao("friend_msg_", seeker);
		for (int i = 0; i < 100 && chat.countOf() == 0; i++)
			Thread.sleep(100);
		// Disconnecting before the assertion keeps a failing count from leaving the peer's session
		// open.
		peer.disconnect();
		assertEquals(1, chat.countOf());
	}

	@Test
	public void loginElsewhereSendsTheUserToLoginActivity() throws Exception {
		String userId = String.valueOf(810000000L + System.nanoTime() % 10000000L);
		ChatUiActivityTest.register(userId);
		EmployApplication app = loggedInBefore(userId);
		Robolectric.buildService(MainService.class).create();
		// 如XmppLoginActivity.login那样登录
		XmppSession session = XmppManager2.getInstance().getConnection();
		XmppManager2.getInstance().getClient().connectAndLogin(userId, PASS);
		for (int i = 0; i < 100 && !loggedInAs(session, userId); i++) {
			Thread.sleep(100);
		}
		assertTrue(loggedInAs(session, userId));

		// 同一账号在别处登录，被挤下线
		XmppSession elsewhere = new XmppSession(app);
		elsewhere.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(elsewhere.login(userId, PASS));
		Intent intent = null;
		// Each round idles the main looper so work queued there can run, then checks whether an
		// activity was started.
		for (int i = 0; i < 100 && intent == null; i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			intent = Shadows.shadowOf(app).getNextStartedActivity();
		}
		elsewhere.disconnect();

		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// Besides the conflict message, the new-task flag is required because the activity is
		// started from the application rather than from an activity.
		assertEquals(app.getString(R.string.commu_connect_conflit), intent.getStringExtra("EXTRA_ERROR_MESSAGE"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
