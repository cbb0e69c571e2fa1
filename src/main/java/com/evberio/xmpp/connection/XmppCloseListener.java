/*
 * Reconnect callback, installed on ReconnectionManager by XmppManager, that performs one full
 * reconnect cycle. It disconnects under CONNECT_LOCK, raises loggingIn, notifies the close
 * callback, reconnects if the session is down, and logs in with the stored credentials, or
 * anonymously when either is blank. Every login callback gets the result. A login failure starts
 * the reconnection manager if it is idle, unless the failure is an XMPP 401, which posts status 2
 * instead.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

final class XmppCloseListener implements ReconnectionManager.ReconnectCallback {
	final XmppManager manager;

	XmppCloseListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onReconnectNeeded() {
		try {
			// The disconnect runs under CONNECT_LOCK so it cannot interleave with the locked
			// connect and login steps of ConnectThread.
			synchronized (XmppManager.CONNECT_LOCK) {
				try {
					if (this.manager.connectionManager != null) {
						this.manager.connectionManager.disconnect();
					}
					this.manager.connected = false;
					Log.i(XmppManager.TAG, "xmpp closed");
				} catch (Exception closeException) {
					closeException.printStackTrace();
				}
			}
			try {
				this.manager.loggingIn = true;

				if (this.manager.closeCallback != null) {
					this.manager.closeCallback.onClose();
				}
				XMPPConnection conn = this.manager.connectionManager.getXmppConnection();
				if ((conn == null) || (!conn.isConnected())) {
					this.manager.connected = false;
					try {
						synchronized (XmppManager.CONNECT_LOCK) {
							conn = this.manager.connectionManager.getXmppConnection();
							if ((conn == null) || (!conn.isConnected())) {
								Log.i(XmppManager.TAG, "xmpp connect...");

								this.manager.connectionManager.connect(manager.host, manager.port, manager.resource);
							}
							this.manager.connected = true;
						}
					} catch (Exception connectException) {
						connectException.printStackTrace();

						ReconnectionManager reconnectionManager = XmppManager2.getInstance().getReconnectionManager();
						if (!reconnectionManager.isReconnecting()) {
							reconnectionManager.startReconnect();
						}
					}
				} else {
					this.manager.connected = true;
				}
				synchronized (XmppManager.CONNECT_LOCK) {
					if (this.manager.connected) {
						conn = this.manager.connectionManager.getXmppConnection();
						if ((!conn.isAuthenticated()) || (conn.isAnonymous())) {
							Log.i(XmppManager.TAG, "xmpp login...");

							boolean result = false;
							// Same credential rule as ConnectThread: a null or whitespace-only
							// username or password means an anonymous login.
							if ((this.manager.username == null) || ("".equals(manager.username.trim()))
									|| (this.manager.password == null) || ("".equals(manager.password.trim())))
								result = this.manager.connectionManager.loginAnonymously();
							else {
								result = this.manager.connectionManager.login(manager.username, manager.password);
							}
							for (XmppManager.LoginCallback callback : this.manager.loginCallbacks) {
								callback.onLogin(result);
							}

							if (result) {
								this.manager.connectionManager.getXmppConnection();
							}
						}
						return;
					}
				}
			} catch (Exception loginException) {
				loginException.printStackTrace();

				if ((loginException instanceof XMPPException)) {
					XMPPException xmppException = (XMPPException) loginException;
					XMPPError error = xmppException.getXMPPError();
					// 401: authentication rejected by the server
					if ((error != null) && (401 == error.getCode())) {
						this.manager.statusHandler.sendEmptyMessage(2);
						return;
					}
				}

				ReconnectionManager reconnectionManager = XmppManager2.getInstance().getReconnectionManager();
				if (!reconnectionManager.isReconnecting()) {
					reconnectionManager.startReconnect();
				}

				return;
			} finally {
				this.manager.loggingIn = false;
			}
		} catch (Exception ex) {
			// Catches failures raised while handling a login error, such as from the reconnection
			// manager, so this callback never throws to its caller.
			ex.printStackTrace();
		}
	}
}
