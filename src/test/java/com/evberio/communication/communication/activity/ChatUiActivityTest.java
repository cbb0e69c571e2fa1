package com.evberio.communication.communication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.evberio.common.aquery.CacheDirectory;
import com.evberio.common.database.DatabaseCallback;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.communication.R;
import com.evberio.communication.biz.api.CurrentUserProvider;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.biz.xmpp.XmppMessageSender;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.communication.common.marketapplition.ApplicationManager;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.picture.imageloager.GalleryActivity;
import com.evberio.xmpp.MessageReceiptManager;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.callback.MessageCallback;
import com.evberio.xmpp.connection.HandlerRegistry;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.FromExtension;
import com.j256.ormlite.support.ConnectionSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** The chat screen against prosody and the stub API server (stubs/start-servers.sh). */
@RunWith(RobolectricTestRunner.class)
@Config(application = ChatUiActivityTest.App.class)
public class ChatUiActivityTest {
	/** The app's Application (employ, not in the build yet) registers itself as EmployApplication does. */
	public static class App extends CommunicationApplication {
		@Override
		public void onCreate() {
			super.onCreate();
			instance = this;
		}
	}

	static final long RUN = 800000000L + System.nanoTime() % 10000000L * 10;
	static final String PASS = "e10adc3949ba59abbe56e057f20f883e";

	static void register(String user) throws Exception {
		String config = new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath();
		assertEquals(0, new ProcessBuilder("prosodyctl", "--config", config, "register", user, "im.server.example", PASS)
				.inheritIO().start().waitFor());
	}

	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 400 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** The employer's connection as MainService keeps it; the chat layer wired as LoginInitCallback does. */
	static String employerLoggedIn(App app) throws Exception {
		final XmppManager2 xmpp = XmppManager2.initialize(app, ServerConfig.host, ServerConfig.port, "im.server.example");
		if (!xmpp.getConnection().isLoggedIn()) {
			register(String.valueOf(RUN));
			xmpp.getClient().connectAndLogin(String.valueOf(RUN), PASS);
		}
		waitUntil(() -> xmpp.getConnection().isLoggedIn());
		final String me = StringUtils.parseName(xmpp.getConnection().getConnection().getUser());

		app.setUserId(me);
		PrefsBeanUtils.saveValue(app, me + "_personal_info", "userId", Long.valueOf(me));
		PrefsBeanUtils.saveValue(app, me + "_personal_info", "token", "token" + me);
		PersonalInfoHolder.clearPersonalInfo();
		DatabaseManager.release();
		ChatMessageUtil.close();
		DatabaseManager.getInstance().init(app, me, 1, new DatabaseCallback() {
			public void createTables(ConnectionSource connectionSource) {
			}
		});
		CacheDirectory.getInstance(app).initUser(me);

		ChatTestStore store = new ChatTestStore();
		ServiceLocator locator = ServiceLocator.getInstance();
		locator.setChatMessageDao(store);
		locator.setChatUserDao(store);
		locator.setCurrentUserProvider(new CurrentUserProvider() {
			public FromExtension getUser() {
				FromExtension from = new FromExtension();
				from.setUserId(Long.parseLong(me));
				from.setAppId("2");
				return from;
			}
		});
		locator.setChatUiClass(ChatUiActivity.class);
		AcceptMsgManager accept = AcceptMsgManager.getInstance(app, xmpp.getConnection());
		HandlerRegistry.getInstance().setMessageHandler(accept.getGroupProcessor());
		HandlerRegistry.getInstance().setConnectionHandler(accept.getFriendProcessor());
		XmppMessageSender.reset();
		ApplicationManager.getInstance().loadAppData(app);
		return me;
	}

	@Test
	public void chatsWithAJobSeeker() throws Exception {
		App app = (App) RuntimeEnvironment.getApplication();
		String me = employerLoggedIn(app);
		final String seeker = String.valueOf(RUN + 1);
		register(seeker);
		XmppSession peer = new XmppSession(app);
		peer.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(peer.login(seeker, PASS));
		MessageReceiptManager seekerChat = new MessageReceiptManager(peer);
		final List<Message> arrived = new CopyOnWriteArrayList<Message>();
		seekerChat.addMessageCallback(new MessageCallback() {
			public void onMessage(String from, Message message) {
				arrived.add(message);
			}
		});

		Intent open = new Intent(app, ChatUiActivity.class).putExtra("EXTRA_CHATTYPE", 0)
				.putExtra("EXTRA_CHATOBJID", seeker).putExtra("EXTRA_APPID", "2");
		ActivityController<ChatUiActivity> screen = Robolectric.buildActivity(ChatUiActivity.class, open).setup();
		final ChatUiActivity chat = screen.get();

		// a text message: sent to the job seeker, stored in the chat table, shown in the list
		((EditText) chat.findViewById(R.id.commu_et_sendmessage)).setText("明天来面试");
		chat.findViewById(R.id.commu_btn_send).performClick();
		waitUntil(() -> arrived.size() == 1);
		assertTrue(arrived.get(0).getBody().contains("<msgType>1</msgType>"));
		assertTrue(arrived.get(0).getBody().contains("明天来面试"));
		List<ChatMessageBean> stored = ChatTestStore.table("friend_msg_", seeker).queryForAll();
		assertEquals(1, stored.size());
		assertEquals(Long.parseLong(me), stored.get(0).from);
		assertEquals(arrived.get(0).getPacketID(), stored.get(0).packetId);
		assertEquals(1, chat.adapter.getCount());

		// a reply shows in the open chat, without a notification
		seekerChat.send(me, ChatMessageXml.buildMessageBody(1, ChatMessageXml.buildMessageXml(1, "好的")), null, null);
		waitUntil(() -> chat.adapter.getCount() == 2);
		final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals(0, shadowOf(notifications).getAllNotifications().size());

		// with the app in the background, the next one raises a notification that opens the chat
		screen.pause().stop();
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.<ActivityManager.RunningAppProcessInfo>emptyList());
		seekerChat.send(me, ChatMessageXml.buildMessageBody(1, ChatMessageXml.buildMessageXml(1, "几点？")), null, null);
		waitUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1);
		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(ChatUiActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(seeker, opened.getStringExtra("EXTRA_CHATOBJID"));
		assertEquals(0, opened.getIntExtra("EXTRA_CHATTYPE", -1));
		// the chat it opens lists the stored messages; the "+" plug-ins now serve that screen
		final ChatUiActivity reopened = Robolectric.buildActivity(ChatUiActivity.class, opened).setup().get();
		waitUntil(() -> reopened.adapter.getCount() == 3);

		// a picture through the "+" plug-in: the gallery's pick is uploaded and sent as a picture message
		File picture = new File(app.getCacheDir(), "photo.png");
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
		ApplicationManager.getInstance().startApplicationTask(reopened,
				ApplicationManager.getInstance().getApplicationItems().get("1"));
		ShadowActivity.IntentForResult gallery = shadowOf(reopened).getNextStartedActivityForResult();
		assertEquals(GalleryActivity.class.getName(), gallery.intent.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>(Collections.singletonList(picture.getPath()));
		shadowOf(reopened).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("path", picked));
		waitUntil(() -> arrived.size() == 2);
		String body = arrived.get(1).getBody();
		assertTrue(body, body.contains("<msgType>2</msgType>") && body.contains("http://"));
		assertTrue(body, body.contains("&lt;width&gt;40"));
		assertEquals(4, reopened.adapter.getCount());

		// a location through the other plug-in: the map screen's result goes out as a map message
		ApplicationManager.getInstance().startApplicationTask(reopened,
				ApplicationManager.getInstance().getApplicationItems().get("2"));
		ShadowActivity.IntentForResult map = shadowOf(reopened).getNextStartedActivityForResult();
		shadowOf(reopened).receiveResult(map.intent, 1, new Intent().putExtra("longitude", 113.26).putExtra("latitude", 23.12)
				.putExtra("address", "广州市天河路1号").putExtra("building", "天河城"));
		waitUntil(() -> arrived.size() == 3);
		body = arrived.get(2).getBody();
		assertTrue(body, body.contains("<msgType>4</msgType>") && body.contains("天河城") && body.contains("113.26"));
		peer.disconnect();
	}
}
