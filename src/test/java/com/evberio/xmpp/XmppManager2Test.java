/*
 * Integration tests of the app's XMPP client against a running server. register creates accounts
 * with prosodyctl, and loggedInClient initialises XmppManager2 and logs in as user A unless the
 * shared session already is, so later tests in the same process reuse that login. Handler
 * subclasses AbstractMessageReceiptHandler on a session and collects messages and delivered
 * receipts into thread-safe lists, which the polling helpers wait on. The tests cover a message
 * with a receipt request, reconnection after the socket is closed, and the status codes for a
 * wrong password and for a login from elsewhere.
 */
package com.evberio.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.evberio.communication.common.app.ServerConfig;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.Receipt;
import com.evberio.xmpp.packet.ToExtension;
import com.evberio.xmpp.receipt.AbstractMessageReceiptHandler;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.packet.DeliveryReceipt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Against the prosody of stubs/start-servers.sh; accounts are user id + hashed password, as the app logs in. */
@RunWith(RobolectricTestRunner.class)
public class XmppManager2Test {
	// new ids each run, so that runs beside each other do not log each other out
	static final long RUN = 900000000L + System.nanoTime() % 10000000L * 10;
	/**
	 * nanoTime % 10^7 * 10 is a multiple of 10 below 10^8; a remainder of 1234567 gives A =
	 * 912345670 and B = 912345671, and the step of 10 keeps one run's B from being another run's
	 * A.
	 */
	static final String USER_A = String.valueOf(RUN), PASS_A = "e10adc3949ba59abbe56e057f20f883e";
	static final String USER_B = String.valueOf(RUN + 1), PASS_B = "fcea920f7412b5da7be0cf42b8c93759";

	/** Set up as MainService.onCreate does, then logged in as XmppLoginActivity.login does. */
	XmppManager loggedInClient() throws Exception {
		register(USER_A, PASS_A);
		Application app = RuntimeEnvironment.getApplication();
		XmppManager xmpp = XmppManager2.initialize(app, ServerConfig.host, ServerConfig.port, "im.server.example").getClient();
		XmppSession session = xmpp.getConnectionManager();
		if (!loggedInAsA(session)) {
			xmpp.connectAndLogin(USER_A, PASS_A);
			waitFor(session, null);
		}
		return xmpp;
	}

	static void register(String user, String password) throws Exception {
		String config = new File("stubs/prosody/prosody.cfg.lua").getAbsolutePath();
		// prosodyctl must be on the path; any non-zero exit fails the test, and inheritIO shows
		// its output in the test log.
		assertEquals(0, new ProcessBuilder("prosodyctl", "--config", config, "register", user, "im.server.example", password)
				.inheritIO().start().waitFor());
	}

	static boolean loggedInAsA(XmppSession session) {
		XMPPConnection connection = session.getConnection();
		// getUser gives the full address, so matching "id@" keeps A from matching a longer id that
		// starts with the same digits.
		return session.isLoggedIn() && connection.getUser() != null && connection.getUser().startsWith(USER_A + "@");
	}

	static void waitFor(XmppSession session, XMPPConnection notThis) throws InterruptedException {
		// Polls up to 300 times 100 ms; notThis makes the reconnect test wait for a new connection
		// rather than accept the dropped one, which may still read as logged in.
		for (int i = 0; i < 300 && !(loggedInAsA(session) && session.getConnection() != notThis); i++)
			Thread.sleep(100);
		assertTrue(loggedInAsA(session));
	}

	static void waitFor(List<?> list) throws InterruptedException {
		// Waits up to 10 s for the first entry, then asserts there is exactly one.
		for (int i = 0; i < 100 && list.isEmpty(); i++)
			Thread.sleep(100);
		assertEquals(1, list.size());
	}

	static class Handler extends AbstractMessageReceiptHandler {
		/**
		 * Copy-on-write lists because the callbacks arrive on the connection's thread while the
		 * test thread polls.
		 */
		final List<Message> messages = new CopyOnWriteArrayList<Message>();
		final List<Packet> receipts = new CopyOnWriteArrayList<Packet>();
		final List<String> receiptFrom = new CopyOnWriteArrayList<String>();

		Handler(XmppSession session) {
			super(session);
		}

		protected void onMessage(String from, Message message) {
			messages.add(message);
		}

		protected void onDeliveryReceipt(String from, Packet packet, Receipt receipt) {
			// Only deliveredTarget receipts are recorded; any other type, or a packet without the
			// app's Receipt, is dropped.
			if (receipt != null && receipt.getReceiptType() == Receipt.ReceiptType.deliveredTarget) {
				receiptFrom.add(from);
				receipts.add(packet);
			}
		}

		protected void onFailureReceipt(String from, Packet packet, Receipt receipt) {
		}
	}

	@Test
	public void messageWithReceiptRequestReachesPeerAndReceiptComesBack() throws Exception {
		XmppManager xmpp = loggedInClient();
		Handler senderHandler = new Handler(xmpp.getConnectionManager());

		register(USER_B, PASS_B);
		// B gets a session of its own, outside XmppManager2, so A's shared session is left
		// untouched.
		final XmppSession peer = new XmppSession(RuntimeEnvironment.getApplication());
		peer.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		assertTrue(peer.login(USER_B, PASS_B));
		Handler peerHandler = new Handler(peer) {
			protected void onMessage(String from, Message message) {
				super.onMessage(from, message);
				// the peer confirms delivery (XEP-0184) with the app's receipt
				Message reply = new Message(message.getFrom(), Message.Type.chat);
				// The reply carries both the standard received element, whose id is checked below,
				// and the app's Receipt, which is what Handler counts.
				reply.addExtension(new DeliveryReceipt(message.getPacketID()));
				Receipt receipt = new Receipt();
				receipt.setPacketId(message.getPacketID());
				receipt.setReceiptType(Receipt.ReceiptType.deliveredTarget);
				reply.addExtension(receipt);
				peer.getConnection().sendPacket(reply);
			}
		};

		final List<Packet> sent = new CopyOnWriteArrayList<Packet>();
		// The peer's check for the "to" extension depends on onPacket running before the packet is
		// sent.
		senderHandler.getManager().send(USER_B, "hello", null, new com.evberio.xmpp.callback.PacketCallback() {
			public void onPacket(String target, Packet packet) {
				ToExtension to = new ToExtension();
				to.setAppId("3");
				packet.addExtension(to);
				sent.add(packet);
			}
		});

		waitFor(peerHandler.messages);
		Message got = peerHandler.messages.get(0);
		assertEquals("hello", got.getBody());
		// parseName keeps the part before '@', so the sender must be A's bare id.
		assertEquals(USER_A, org.jivesoftware.smack.util.StringUtils.parseName(got.getFrom()));
		assertNotNull(got.getExtension("request", "urn:xmpp:receipts"));
		assertNotNull(got.getExtension("to", "evberio.com:xmpp:to"));

		waitFor(senderHandler.receipts);
		assertEquals(USER_B, senderHandler.receiptFrom.get(0));
		DeliveryReceipt received = (DeliveryReceipt) senderHandler.receipts.get(0).getExtension("received", "urn:xmpp:receipts");
		// The receipt must refer back to the id of the packet that was sent.
		assertEquals(sent.get(0).getPacketID(), received.getId());
		peer.disconnect();
	}

	@Test
	public void reconnectsAndLogsInAgainAfterTheConnectionDrops() throws Exception {
		XmppManager xmpp = loggedInClient();
		XmppSession session = xmpp.getConnectionManager();
		Handler handler = new Handler(session);
		XMPPConnection dropped = session.getConnection();

		// Closing Smack's private socket by reflection drops the link without a logout, so the
		// reconnection logic, not the test, has to log in again.
		Field socket = XMPPConnection.class.getDeclaredField("socket");
		socket.setAccessible(true);
		((Socket) socket.get(dropped)).close();

		waitFor(session, dropped);
		assertNotSame(dropped, session.getConnection());
		// the listeners were attached again to the new connection
		handler.getManager().send(USER_A, "again", null, null);
		waitFor(handler.messages);
		assertEquals("again", handler.messages.get(0).getBody());
	}

	static List<Integer> statusCodes(XmppManager xmpp) {
		final List<Integer> codes = new CopyOnWriteArrayList<Integer>();
		// Replaces any earlier status callback, so codes holds only what is reported after this
		// point.
		xmpp.setStatusCallback(new XmppManager.StatusCodeCallback() {
			public void onStatusCode(int statusCode) {
				codes.add(statusCode);
			}
		});
		return codes;
	}

	static void waitForStatus(List<Integer> codes, int code) throws InterruptedException {
		// Idles the main looper too, since the status may be posted there; the list must then be
		// exactly [code], and no reconnection may be running.
		for (int i = 0; i < 100 && codes.isEmpty(); i++) {
			Thread.sleep(100);
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(Arrays.asList(code), codes);
		assertTrue(!XmppManager2.getInstance().getReconnectionManager().isReconnecting());
	}

	@Test
	public void wrongPasswordReportsStatus2AndDoesNotReconnect() throws Exception {
		XmppManager xmpp = loggedInClient();
		List<Integer> codes = statusCodes(xmpp);
		// A wrong password on a logged-in client must report 2.
		xmpp.connectAndLogin(USER_A, "0000");
		waitForStatus(codes, 2);
	}

	@Test
	public void loginElsewhereReportsStatus1AndDoesNotReconnect() throws Exception {
		XmppManager xmpp = loggedInClient();
		List<Integer> codes = statusCodes(xmpp);
		XmppSession elsewhere = new XmppSession(RuntimeEnvironment.getApplication());
		elsewhere.connect(ServerConfig.host, ServerConfig.port, "im.server.example");
		// Logging A in from a second session must report 1 and leave the first session
		// disconnected.
		assertTrue(elsewhere.login(USER_A, PASS_A));
		waitForStatus(codes, 1);
		assertTrue(!xmpp.getConnectionManager().isConnected());
		elsewhere.disconnect();
	}
}
