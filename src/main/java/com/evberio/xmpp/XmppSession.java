/*
 * Owns the current Smack connection and everything that must outlive it: packet listeners with
 * their filters, connection listeners, and the host, port and credentials needed to rebuild the
 * connection and log in again. connect() records the target and calls createConnection(), which
 * builds the connection, attaches the listeners, connects and notifies. Connect and login methods
 * are synchronized, while listener registration relies on concurrent collections and the volatile
 * connection field.
 */
package com.evberio.xmpp;

import android.content.Context;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.XMPPError;

/**
 * 一个XMPP会话：包装当前的Smack连接。每次connect/createConnection都新建连接，并把已登记的包监听器重新挂上；
 * 记住最后一次登录的账号，供login()/relogin()重登。
 */
public class XmppSession {
	/** connect时的服务名，resolveJid用它补全用户id */
	private static String serviceName;

	private Context context;
	/**
	 * Marked volatile so the unsynchronized readers below see the latest connection; they copy it
	 * to a local before the null check.
	 */
	private volatile XMPPConnection connection;
	private String host;
	private int port;
	private String username;
	private String password;

	private ErrorListener errorListener;
	private SessionConnectionListener createdListener;
	/**
	 * Maps each listener to its filter, so adding the same listener again replaces its filter.
	 * ConcurrentHashMap rejects nulls, so a filter must always be given.
	 */
	private Map<PacketListener, PacketFilter> packetListeners = new ConcurrentHashMap<PacketListener, PacketFilter>();
	private Set<ConnectionListener> connectionListeners = new CopyOnWriteArraySet<ConnectionListener>();
	private org.jivesoftware.smack.ConnectionListener stateListener = new StateListener();

	public interface ErrorListener {
		void onClose();

		void onError(XMPPException e);
	}

	public interface SessionConnectionListener {
		void onConnectionCreated(Connection connection);
	}

	public interface ConnectionListener {
		void onConnected();

		void onDisconnected(XMPPException e);
	}

	public XmppSession(Context context) {
		this.context = context;
	}

	public final void setErrorListener(ErrorListener listener) {
		this.errorListener = listener;
	}

	public final void setConnectionCreatedListener(SessionConnectionListener listener) {
		this.createdListener = listener;
	}

	public final XMPPConnection getXmppConnection() {
		return this.connection;
	}

	public final XMPPConnection getConnection() {
		return this.connection;
	}

	/**
	 * 第三个参数是服务名（调用方传 "im.server.example"）
	 */
	public final synchronized void connect(String host, int port, String resource) throws XMPPException {
		this.host = host;
		this.port = port;
		// The service name is static, so the most recent connect on any instance decides what
		// resolveJid appends.
		serviceName = resource;
		createConnection();
	}

	public final synchronized void createConnection() throws XMPPException {
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, serviceName);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		// 重连由ReconnectionManager负责
		config.setReconnectionAllowed(false);
		XMPPConnection conn = new XMPPConnection(config);
		// The connection is stored before connect(), so getConnection returns it even if
		// connecting throws. In that case no state listener is added and no listener is told of a
		// connection.
		this.connection = conn;
		// Stored packet listeners are attached before connecting, so they are already in place
		// when packets start arriving.
		for (Map.Entry<PacketListener, PacketFilter> entry : packetListeners.entrySet())
			conn.addPacketListener(entry.getKey(), entry.getValue());
		conn.connect();
		// Smack只给已连上的连接加ConnectionListener
		conn.addConnectionListener(stateListener);
		if (createdListener != null)
			createdListener.onConnectionCreated(conn);
		for (ConnectionListener listener : connectionListeners)
			listener.onConnected();
	}

	public final synchronized void disconnect() {
		if (connection != null)
			connection.disconnect();
	}

	public final synchronized boolean login(String username, String password) throws XMPPException {
		this.username = username;
		this.password = password;
		return login();
	}

	/**
	 * 用记住的账号登录；没有账号时匿名登录。密码错误抛出带401的XMPPException。
	 */
	public final synchronized boolean login() throws XMPPException {
		// With no remembered user, either never set or cleared by loginAnonymously, the login is
		// anonymous.
		if (username == null)
			return loginAnonymously();
		try {
			// A rejection such as "SASL authentication DIGEST-MD5 failed: not-authorized" matches
			// the pattern below and is rethrown with a not_authorized error. Other failures pass
			// through unchanged.
			connection.login(username, password);
		} catch (XMPPException e) {
			// 服务器拒绝SASL认证时Smack的异常不带XMPPError，这里补上401
			if (e.getXMPPError() == null && e.getMessage() != null
					&& e.getMessage().matches("SASL authentication (\\S+ failed:|failed using mechanism).*"))
				throw new XMPPException(e.getMessage(), new XMPPError(XMPPError.Condition.not_authorized), e);
			throw e;
		}
		return connection.isAuthenticated();
	}

	public final synchronized boolean loginAnonymously() throws XMPPException {
		// Clearing the credentials keeps later login and relogin calls anonymous.
		username = null;
		password = null;
		connection.loginAnonymously();
		return connection.isAuthenticated();
	}

	/**
	 * 连接断了就新建连接，再用记住的账号登录
	 */
	public final synchronized void relogin() throws XMPPException {
		// Requires an earlier connect, which supplied the host, port and service name. A dropped
		// connection is replaced first, and login runs only if the connection is not yet
		// authenticated.
		if (!isConnected())
			createConnection();
		if (!connection.isAuthenticated())
			login();
	}

	public final boolean isConnected() {
		XMPPConnection conn = connection;
		return conn != null && conn.isConnected();
	}

	public final boolean isLoggedIn() {
		XMPPConnection conn = connection;
		return conn != null && conn.isConnected() && conn.isAuthenticated();
	}

	public final void addPacketListener(PacketListener listener, PacketFilter filter) {
		packetListeners.put(listener, filter);
		XMPPConnection conn = connection;
		// A listener added while a connection exists also goes onto that connection; otherwise it
		// is attached on the next createConnection.
		if (conn != null)
			conn.addPacketListener(listener, filter);
	}

	public final void removePacketListener(PacketListener listener) {
		packetListeners.remove(listener);
		XMPPConnection conn = connection;
		if (conn != null)
			conn.removePacketListener(listener);
	}

	public final void addConnectionListener(ConnectionListener listener) {
		connectionListeners.add(listener);
	}

	public final void removeConnectionListener(ConnectionListener listener) {
		connectionListeners.remove(listener);
	}

	/**
	 * 用户id补全为 id@服务名；已带@的原样返回
	 */
	public static String resolveJid(String id) {
		// For example, "1001" becomes "1001@" plus the service name, while "1001@other" and null
		// are returned as they are. Before any connect, the appended service name is null.
		if (id == null || id.indexOf('@') >= 0)
			return id;
		return id + "@" + serviceName;
	}

	/**
	 * 把Smack连接的关闭转给ErrorListener和ConnectionListener
	 */
	private final class StateListener implements org.jivesoftware.smack.ConnectionListener {
		@Override
		public void connectionClosed() {
			// A clean close reaches ErrorListener.onClose and every ConnectionListener, each with
			// a null exception.
			if (errorListener != null)
				errorListener.onClose();
			for (ConnectionListener listener : connectionListeners)
				listener.onDisconnected(null);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			// Non-XMPP exceptions are wrapped, so both kinds of listener always receive an
			// XMPPException.
			XMPPException error = e instanceof XMPPException ? (XMPPException) e : new XMPPException(e);
			if (errorListener != null)
				errorListener.onError(error);
			for (ConnectionListener listener : connectionListeners)
				listener.onDisconnected(error);
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionSuccessful() {
		}

		@Override
		public void reconnectionFailed(Exception e) {
		}
	}
}
