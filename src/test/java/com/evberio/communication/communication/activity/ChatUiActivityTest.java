/*
 * End-to-end tests of the employer's chat screen against a live XMPP server and a stub API server.
 * Each test registers and logs in a fresh company through the real registration screen, then opens
 * ChatActivity on a job seeker. The first test logs in a second session as the seeker and checks
 * each message kind both ways, plus notifications and unread counts. The second seeds stored
 * messages to test paging, late arrivals and long-press timing. RUN keeps user ids apart across
 * runs; employerLoggedIn resets per-process singletons.
 */
package com.evberio.communication.communication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.util.AQUtility;
import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.aquery.CacheType;
import com.evberio.communication.R;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.codec.MessageNotifier;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.common.marketapplition.ApplicationManager;
import com.evberio.communication.communication.view.SendMessageView;
import com.evberio.communication.communication.view.VoiceMsgView;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.dao.RecentMessageServiceImpl;
import com.evberio.employ.dao.WorkerUserDaoImpl;
import com.evberio.employ.entity.table.WorkerUserBean;
import com.evberio.employ.employ.chat.ChatActivity;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.login.activity.RegistActivity;
import com.evberio.picture.imageloager.GalleryActivity;
import com.evberio.view.pullrefresh.RefreshListView;
import com.evberio.xmpp.MessageReceiptManager;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.callback.MessageCallback;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;
import com.j256.ormlite.dao.Dao;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The chat screen (employ's ChatActivity) after a login, against prosody and the stub API server (stubs/start-servers.sh). */
@RunWith(RobolectricTestRunner.class)
public class ChatUiActivityTest {
	/**
	 * Per-run id base: the nanosecond clock mod 10^7, times 10, added to 800000000. For example, a
	 * clock ending in 1234567 gives 800000000+12345670=812345670. The last digit is always 0, so
	 * RUN+1 and RUN+3 stay distinct within a run.
	 */
	static final long RUN = 800000000L + System.nanoTime() % 10000000L * 10;
	/**
	 * The password every XMPP account in these tests is registered and logged in with.
	 */
	static final String PASS = "e10adc3949ba59abbe56e057f20f883e";

	public static void register(String user) throws Exception {
		String config = new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath();
		// Registers the account directly on the XMPP server with its command-line tool against the
		// test config; a non-zero exit code fails the test.
		assertEquals(0, new ProcessBuilder("prosodyctl", "--config", config, "register", user, "im.server.example", PASS)
				.inheritIO().start().waitFor());
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		// Polls up to 400 times with 50 ms sleeps, about 20 seconds. It idles the main looper each
		// time so callbacks posted from network threads run. The final check fails the test if the
		// condition never held.
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	public static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		// Reflection clears private static singletons so the next getInstance builds fresh ones
		// bound to this test's Application.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/**
	 * A new company registered through RegistActivity, which logs it in as the app does it; returns its user id. The XMPP
	 * client, the chat wiring and the notifier are one per process and keep the Application of the
	 * test that made them: they start anew here, as in a new process.
	 */
	static String employerLoggedIn(Application app) throws Exception {
		// An earlier test's client has its close and status callbacks removed and reconnection
		// stopped before it disconnects, so dropping it starts nothing new.
		if (XmppManager2.getInstance() != null) {
			XmppManager xmpp = XmppManager2.getInstance().getClient();
			xmpp.setCloseCallback(null);
			xmpp.setStatusCallback(null);
			XmppManager2.getInstance().getReconnectionManager().stopReconnect();
			XmppManager2.getInstance().getConnection().disconnect();
			setStatic(XmppManager2.class, "instance", null);
		}
		setStatic(AcceptMsgManager.class, "instance", null);
		setStatic(MessageNotifier.class, "notificationManager", null);
		setStatic(MessageNotifier.class, "notification", null);
		// Only onCreate runs; the service is neither started nor bound.
		Robolectric.buildService(MainService.class).create();
		// A random number starting with 139 and eleven digits long: nextInt gives 0 to 89999998,
		// so the added part stays within 10000000 to 99999998.
		String mobile = "139" + (10000000 + new Random().nextInt(89999999));
		final RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
		((TextView) regist.findViewById(com.evberio.employ.R.id.regist_account_edt)).setText(mobile);
		((TextView) regist.findViewById(com.evberio.employ.R.id.regist_password_edt)).setText("abc123");
		((TextView) regist.findViewById(com.evberio.employ.R.id.regist_company_realname_edt)).setText("测试" + mobile + "企业");
		((TextView) regist.findViewById(com.evberio.employ.R.id.regist_company_nickname_edt)).setText("小王");
		regist.findViewById(com.evberio.employ.R.id.regist_btn).performClick();
		// Registration counts as done once RegistActivity starts MainActivity; the login info
		// saved by then gives the user id.
		waitUntil(() -> shadowOf(regist).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(regist).getNextStartedActivity().getComponent().getClassName());
		final String me = String.valueOf(UserInfoStore.getLoginInfo(app).getUserId());
		// The XMPP login finishes after the screen switch, so the test waits for it, then checks
		// the connection's bare user name is that id.
		waitUntil(() -> XmppManager2.getInstance().getConnection().isLoggedIn());
		assertEquals(me, StringUtils.parseName(XmppManager2.getInstance().getConnection().getConnection().getUser()));
		return me;
	}

	/** As PersonalResumeActivity opens the chat with a job seeker: his record saved from the résumé, then the chat. */
	static Intent chatWith(Application app, String seeker) {
		// The seeker is saved in the local worker table with appId "3", while the chat intent
		// itself carries appId "2" and chat type 0.
		WorkerUserBean worker = new WorkerUserBean();
		worker.userId = Long.parseLong(seeker);
		worker.appId = "3";
		worker.realName = "求职者" + seeker;
		worker.nickName = "小" + seeker;
		new WorkerUserDaoImpl().saveUser(worker);
		return new Intent(app, ChatActivity.class).putExtra("EXTRA_APPID", "2").putExtra("EXTRA_CHATTYPE", 0)
				.putExtra("EXTRA_CHATOBJID", seeker);
	}

	static long recentUnread(String chatId) {
		// Unread count of the seeker's row among recent messages of the friend kind.
		return new RecentMessageServiceImpl().getRecentMessage(Long.parseLong(chatId), MessageRecentBean.FRIEND_MESSAGE).unreadNum;
	}

	static Dao<ChatMessageBean, Integer> table(String chatId) {
		// Looks up the message table for the chat with chatId under the friend_msg_ prefix.
		return ChatMessageUtil.getInstance().getChatDao("friend_msg_", chatId);
	}

	@Test
	public void chatsWithAJobSeeker() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String me = employerLoggedIn(app);
		final String seeker = String.valueOf(RUN + 1);
		register(seeker);
		// A second session on the same server, logged in as the seeker, sees what the employer
		// sends and can answer.
		XmppSession peer = new XmppSession(app);
		peer.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(peer.login(seeker, PASS));
		MessageReceiptManager seekerChat = new MessageReceiptManager(peer);
		// A copy-on-write list, because the callback adds from the XMPP thread while the test
		// thread polls its size.
		final List<Message> arrived = new CopyOnWriteArrayList<Message>();
		seekerChat.addMessageCallback(new MessageCallback() {
			public void onMessage(String from, Message message) {
				arrived.add(message);
			}
		});

		ActivityController<ChatActivity> screen = Robolectric.buildActivity(ChatActivity.class, chatWith(app, seeker)).setup();
		// The screen is ChatActivity, used here as ChatUiActivity to reach adapter and
		// onMessageSaved.
		final ChatUiActivity chat = screen.get();

		// a text message: sent to the job seeker, stored in the chat table, shown in the list
		((EditText) chat.findViewById(R.id.commu_et_sendmessage)).setText("明天来面试");
		chat.findViewById(R.id.commu_btn_send).performClick();
		waitUntil(() -> arrived.size() == 1);
		// msgType 1 marks a text message in the body.
		assertTrue(arrived.get(0).getBody().contains("<msgType>1</msgType>"));
		assertTrue(arrived.get(0).getBody().contains("明天来面试"));
		List<ChatMessageBean> stored = table(seeker).queryForAll();
		assertEquals(1, stored.size());
		assertEquals(Long.parseLong(me), stored.get(0).from);
		// The stored row carries the packet id of the stanza the seeker received.
		assertEquals(arrived.get(0).getPacketID(), stored.get(0).packetId);
		assertEquals(1, chat.adapter.getCount());
		// the server's deliveredServer receipt: stored as sent (so never marked failed) and shown as delivered
		final ListView list = (ListView) chat.findViewById(R.id.commu_chat_msg_list);
		// Both the table row and the adapter's item must change, since the list's status text is
		// drawn from the item.
		waitUntil(() -> table(seeker).queryForAll().get(0).isSend == 1 && chat.adapter.getItem(0).isSend == 1);
		assertEquals(0, table(seeker).queryForAll().get(0).sendFailCode);
		assertEquals(chat.getString(R.string.commu_msg_statu_delived),
				((TextView) chat.adapter.getView(0, null, list).findViewById(R.id.commu_msg_status_txt)).getText().toString());

		// a reply shows in the open chat, without a notification
		seekerChat.send(me, ChatMessageXml.buildMessageBody(1, ChatMessageXml.buildMessageXml(1, "好的")), null, null);
		waitUntil(() -> chat.adapter.getCount() == 2);
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		// with the app in the background, the next one raises a notification that opens the chat
		screen.pause().stop();
		// An empty process list makes code that checks running processes see the app as not in
		// front, so the next message is notified.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		seekerChat.send(me, ChatMessageXml.buildMessageBody(1, ChatMessageXml.buildMessageXml(1, "几点？")), null, null);
		waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		// Sending the pending intent and idling records the activity it starts on the
		// application's shadow.
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(seeker, opened.getStringExtra("EXTRA_CHATOBJID"));
		assertEquals(0, opened.getIntExtra("EXTRA_CHATTYPE", -1));
		// unread: the one that came in the background; the reply read in the open chat no longer counts
		assertEquals(1, recentUnread(seeker));
		// the chat it opens lists the stored messages; the "+" plug-ins now serve that screen
		final ChatUiActivity reopened = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
		// The three stored messages are the sent text, the reply and the background message.
		waitUntil(() -> reopened.adapter.getCount() == 3);
		// opened, the chat counts as read: its row in the messages tab (and the tab's badge) drops to 0
		assertEquals(0, recentUnread(seeker));

		// a picture through the "+" plug-in: the gallery's pick is uploaded and sent as a picture message
		File picture = new File(app.getCacheDir(), "photo.png");
		// A real 40 by 30 PNG, so its width can be checked in the body. It appears there as
		// &lt;width&gt;40 because the picture XML sits as escaped text inside the body.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		// Plug-in "1" starts the gallery for a result; its path list is handed back as if the user
		// had picked the file.
		ApplicationManager.getInstance().startApplicationTask(reopened,
				ApplicationManager.getInstance().getApplicationItems().get("1"));
		ShadowActivity.IntentForResult gallery = shadowOf(reopened).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>(Collections.singletonList(picture.getPath()));
		shadowOf(reopened).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", picked));
		waitUntil(() -> arrived.size() == 2);
		String body = arrived.get(1).getBody();
		// msgType 2 with an http URL: the body carries the address the upload returned.
		assertTrue(body, body.contains("<msgType>2</msgType>") && body.contains("http://"));
		assertTrue(body, body.contains("&lt;width&gt;40"));
		assertEquals(4, reopened.adapter.getCount());

		// a location through the other plug-in: the map screen's result goes out as a map message
		ApplicationManager.getInstance().startApplicationTask(reopened,
				ApplicationManager.getInstance().getApplicationItems().get("2"));
		ShadowActivity.IntentForResult map = shadowOf(reopened).getNextStartedActivityForResult();
		// The map screen's result is handed back with code 1, not RESULT_OK, which is -1.
		shadowOf(reopened).receiveResult(map.intent, 1, new Intent().putExtra("longitude", 113.26).putExtra("latitude", 23.12)
				.putExtra("address", "广州市天河路1号").putExtra("building", "天河城"));
		waitUntil(() -> arrived.size() == 3);
		body = arrived.get(2).getBody();
		assertTrue(body, body.contains("<msgType>4</msgType>") && body.contains("天河城") && body.contains("113.26"));
		// a tap on the location row opens the map screen at its point
		ListView rows = (ListView) reopened.findViewById(R.id.commu_chat_msg_list);
		// Row 4 is the fifth message: three texts, the picture, then the location.
		reopened.adapter.getView(4, null, rows).findViewById(R.id.commu_chat_map_msg).performClick();
		Intent position = shadowOf(reopened).getNextStartedActivity();
		assertEquals(PositionActivity.class.getName(), position.getComponent().getClassName());
		assertEquals(113.26, position.getDoubleExtra("longitude", 0), 1e-9);

		// a voice message as the record button hands it over: sent with its duration, its row shows it
		File voice = new File(app.getCacheDir(), "voice.amr");
		// Only the six header bytes of an AMR file are written. The record button's finished
		// callback is then called directly with a duration of 2 seconds.
		Files.write(voice.toPath(), new byte[] { '#', '!', 'A', 'M', 'R', '\n' });
		((SendMessageView) reopened.findViewById(R.id.commu_send_msg)).onRecordFinished.onRecordFinished(voice.getPath(), 2);
		waitUntil(() -> arrived.size() == 4);
		assertTrue(arrived.get(3).getBody(), arrived.get(3).getBody().contains("<msgType>3</msgType>"));
		View row = reopened.adapter.getView(5, null, rows);
		shadowOf(Looper.getMainLooper()).idle();
		// A duration of 2 shows as 2 followed by a double quote. The idle runs any work the row
		// posted before its label is read.
		assertEquals("2\"", ((TextView) row.findViewById(R.id.commu_voice_text)).getText().toString());

		// a voice row taken over by that message while another one's download runs keeps this one's file
		String remote = ChatMessageXml.parseXmlToContentValues(ChatMessageXml.parseXmlToContentValues(arrived.get(1).getBody())
				.getAsString("msgContent")).getAsString("url");
		// The second body's picture URL, read out of its nested XML, becomes the remote file of
		// another voice message. That message's row at 6 is then rebound to message 5, as ListView
		// recycling does, while the download for the URL runs.
		ChatMessageBean other = new ChatMessageBean();
		other.type = 3;
		other.from = Long.parseLong(me);
		other.packetId = "voice-other";
		other.msgData = ChatMessageXml.buildMessageXmlWithThumb(3, remote, "3");
		reopened.onMessageSaved(other);
		View reused = reopened.adapter.getView(6, null, rows);
		reopened.adapter.getView(5, reused, rows);
		VoiceMsgView voiceView = (VoiceMsgView) reused.findViewById(R.id.commu_chat_voice_msg);
		// The file path bound for message 5 is kept. The wait, the sleep and the idle give a late
		// download completion the chance to overwrite it, which the last assertion rules out.
		String ownFile = voiceView.getFilePath();
		// The download lands in this seeker's records cache, where AQUtility finds it by URL.
		final File records = new File(CacheDirectory.getInstance(null).getCacheDir(CacheType.Cache.records, CacheType.SubCache.users, seeker));
		waitUntil(() -> AQUtility.getExistedCacheByUrl(records, remote) != null);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ownFile, voiceView.getFilePath());
		// Disconnects the seeker's session so it does not outlive the test.
		peer.disconnect();
	}

	@Test
	public void pullingTheListDownLoadsOlderMessages() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		employerLoggedIn(app);
		String seeker = String.valueOf(RUN + 3);
		// Twenty text messages from the seeker, p0 to p19 in creation order, go straight into the
		// chat table before the screen opens.
		for (int i = 0; i < 20; i++) {
			ChatMessageBean bean = new ChatMessageBean();
			bean.type = 1;
			bean.from = Long.parseLong(seeker);
			bean.packetId = "p" + i;
			bean.msgData = ChatMessageXml.buildMessageXml(1, "第" + i + "条");
			table(seeker).create(bean);
		}
		final ChatUiActivity chat = Robolectric.buildActivity(ChatActivity.class, chatWith(app, seeker)).setup().get();
		// the newest page of 15, oldest first
		waitUntil(() -> chat.adapter.getCount() == 15);
		// The newest 15 are p5 to p19, so the first row is p5.
		assertEquals("p5", chat.adapter.getItem(0).packetId);

		RefreshListView list = (RefreshListView) chat.findViewById(R.id.commu_chat_msg_list);
		// The drag starts with the first row in view and goes from y 10 to y 400 in 200 ms, a pull
		// of 390 pixels.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 400, 0));
		// The five older messages, p0 to p4, are loaded in front, giving 20.
		waitUntil(() -> chat.adapter.getCount() == 20);
		assertEquals("p0", chat.adapter.getItem(0).packetId);

		// a message that arrives while the newest rows are off screen is added to the list too
		ChatMessageBean incoming = new ChatMessageBean();
		incoming.type = 1;
		incoming.from = Long.parseLong(seeker);
		incoming.packetId = "p20";
		incoming.msgData = ChatMessageXml.buildMessageXml(1, "第20条");
		chat.onMessageSaved(incoming);
		// The row is added with the newest rows off screen, giving 21. Equal list and adapter
		// counts show the list was told of the change.
		assertEquals(21, chat.adapter.getCount());
		assertEquals(list.getAdapter().getCount(), list.getCount());

		// a tap on a text, then a press within the second: its menu opens a second after the press, not before
		shadowOf(Looper.getMainLooper()).idle();
		// Row 1 is a text row now on screen. x and y fall one pixel inside its first child, so the
		// touches land on the words.
		View text = list.getChildAt(1).findViewById(R.id.commu_chat_text_msg);
		View words = ((ViewGroup) text).getChildAt(0);
		float x = words.getLeft() + 1, y = words.getTop() + 1;
		// Cleared so a dialog from earlier cannot satisfy the checks below.
		ShadowDialog.reset();
		t = SystemClock.uptimeMillis();
		text.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		text.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
		// The tap ends at 100 ms and the press starts at 600. There is no menu 600 ms after the
		// press, but there is one 1100 ms after it, so the delay counts from the press and is over
		// 600 ms and at most 1100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		text.dispatchTouchEvent(MotionEvent.obtain(t + 600, t + 600, MotionEvent.ACTION_DOWN, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
		assertNull(ShadowDialog.getLatestDialog());
		shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
