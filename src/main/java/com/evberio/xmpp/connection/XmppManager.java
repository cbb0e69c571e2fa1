/*
 * Owns one XmppSession and the state shared by the connect, close, conflict and reconnect helpers
 * in this package, which read and write its package-private fields directly. Construction
 * initialises Smack for Android, sets the default ping interval, and registers the custom IQ and
 * extension providers. It then installs the reconnect callback and creates the session with its
 * conflict listener. Callers use connectAndLogin or connect, which start a ConnectThread, and
 * disconnectAsync, which starts a CloseThread. Results arrive through the login callbacks, the
 * close callback, and numeric status codes delivered by StatusHandler.
 */
package com.evberio.xmpp.connection;

import android.content.Context;
import android.os.Handler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.SmackAndroid;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.provider.ProviderManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.provider.DeliveryReceiptProvider;

import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.packet.RequestExtension;
import com.evberio.xmpp.provider.ActionExtensionProvider;
import com.evberio.xmpp.provider.GroupMessageProvider;
import com.evberio.xmpp.provider.JsonIQProvider;
import com.evberio.xmpp.provider.ReceiptProvider;
import com.evberio.xmpp.provider.UserInfoExtensionProvider;

public class XmppManager {
	static final String TAG = XmppManager.class.getSimpleName();

	/**
	 * Static, so it is shared across managers. ConnectThread and XmppCloseListener hold it around
	 * their connect and login steps, and XmppCloseListener also holds it around disconnect.
	 */
	static Object CONNECT_LOCK = new Object();

	/**
	 * Set true once connect succeeds or the session is already up. Login proceeds only while it is
	 * true.
	 */
	boolean connected = false;

	String username;
	String password;

	/**
	 * Raised and consumed by ConflictListener under the manager's lock, so status 1 is posted once
	 * per conflict.
	 */
	boolean reconnectPending = false;

	/**
	 * True while a ConnectThread or reconnect cycle runs; reported by isLoggingIn.
	 */
	boolean loggingIn = false;

	/**
	 * A copy-on-write set, so callbacks can be added or removed while a worker thread iterates
	 * over them.
	 */
	Set<LoginCallback> loginCallbacks = new CopyOnWriteArraySet<LoginCallback>();

	/**
	 * Called at the start of each connect or reconnect attempt, before any new connection is made.
	 */
	CloseCallback closeCallback;

	/**
	 * Receives status 1 after a conflict and status 2 after an XMPP 401 failure.
	 */
	StatusCodeCallback statusCallback;

	String host;
	int port;
	String resource;

	private Context context;

	XmppSession connectionManager;

	/**
	 * Field initializers run before the constructor body, so this listener and the conflict
	 * listener already exist when init installs them.
	 */
	private ReconnectionManager.ReconnectCallback closeListener = new XmppCloseListener(this);

	/**
	 * Created on the constructing thread, so that thread needs a Looper, and status callbacks run
	 * on it.
	 */
	Handler statusHandler = new StatusHandler(this);

	private XmppSession.ErrorListener conflictListener = new ConflictListener(this);

	public XmppManager(Context context, String host, int port, String resource) {
		this.context = context;
		this.host = host;
		this.port = port;
		this.resource = resource;
		init();
	}

	private void init() {
		try {
			SmackAndroid.init(context);
			try {
				// make sure the ping manager is loaded before connecting
				Class.forName(PingManager.class.getName());
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			PingManager.setDefaultPingInterval(90000);
			ProviderManager pm = ProviderManager.getInstance();
			pm.addIQProvider("groupmessage", "evberio.com:xmpp:groupmessage", new GroupMessageProvider());
			pm.addIQProvider("json", "evberio.com:xmpp:json", new JsonIQProvider());
			pm.addExtensionProvider("receipt", "evberio.com:xmpp:receipt", new ReceiptProvider());
			pm.addExtensionProvider("received", "urn:xmpp:receipts", new DeliveryReceiptProvider());
			// Namespace indexes 0, 1 and 3 get the action parser. A request element in any other
			// namespace stays unparsed, and RequestPacketListener handles it through its
			// DefaultPacketExtension branch.
			pm.addExtensionProvider("request", RequestExtension.namespaces[0], new ActionExtensionProvider());
			pm.addExtensionProvider("request", RequestExtension.namespaces[1], new ActionExtensionProvider());
			pm.addExtensionProvider("request", RequestExtension.namespaces[3], new ActionExtensionProvider());
			pm.addExtensionProvider("from", "evberio.com:xmpp:from", new UserInfoExtensionProvider());

			// This is a static call, so the reconnect callback is set on the class rather than per
			// manager.
			ReconnectionManager.setCallback(closeListener);
			connectionManager = new XmppSession(context);
			connectionManager.setErrorListener(conflictListener);
		} catch (Exception e) {
			// Setup failures are only printed. A failure before the session is created leaves
			// connectionManager null, and getXmppConnection then returns null.
			e.printStackTrace();
		}
	}

	/**
	 * The credentials are stored for later reconnect cycles too, and blank or null values produce
	 * an anonymous login. The method returns at once; the work runs on a new ConnectThread.
	 */
	public final void connectAndLogin(String username, String password) {
		this.username = username;
		this.password = password;

		new ConnectThread(this).start();
	}

	public final void connect() {
		// Passing nulls also clears the stored credentials, so later reconnect cycles log in
		// anonymously as well.
		connectAndLogin(null, null);
	}

	public final void disconnectAsync() {
		// Returns immediately; the disconnect happens on a new CloseThread.
		new CloseThread(this).start();
	}

	public final boolean isLoggingIn() {
		return loggingIn;
	}

	public final void addLoginCallback(LoginCallback callback) {
		this.loginCallbacks.add(callback);
	}

	public final void removeLoginCallback(LoginCallback callback) {
		this.loginCallbacks.remove(callback);
	}

	public final void setCloseCallback(CloseCallback callback) {
		this.closeCallback = callback;
	}

	public final void setStatusCallback(StatusCodeCallback callback) {
		this.statusCallback = callback;
	}

	public final XmppSession getConnectionManager() {
		return this.connectionManager;
	}

	public final XmppSession getConnection() {
		return this.connectionManager;
	}

	public final XMPPConnection getXmppConnection() {
		if (connectionManager != null)
			return connectionManager.getXmppConnection();
		return null;
	}

	public static interface LoginCallback {
		public abstract void onLogin(boolean isSuccess);
	}

	public static interface CloseCallback {
		public abstract void onClose();
	}

	public static interface StatusCodeCallback {
		public abstract void onStatusCode(int statusCode);
	}
}
