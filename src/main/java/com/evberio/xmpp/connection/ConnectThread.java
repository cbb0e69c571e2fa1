/*
 * Worker thread that first tears down any existing session, then connects and logs in using the
 * host, port, resource and credentials held on the XmppManager. It raises the manager's loggingIn
 * flag for its whole run, notifies the close callback, connects under CONNECT_LOCK, and logs in
 * anonymously when either credential is null or blank. Every registered login callback receives
 * the login result. A connect failure, or any later failure other than an XMPP 401 error, starts
 * the reconnection manager if it is not already running. A 401 posts status code 2 instead.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.XMPPError;

final class ConnectThread extends Thread {
	final XmppManager manager;

	ConnectThread(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			// The old session is disconnected and reconnection stopped first. Failures here are
			// only printed, so the connect attempt still runs.
			this.manager.connectionManager.disconnect();
			XmppManager2.getInstance().getReconnectionManager()
					.stopReconnect();
			this.manager.connected = false;
			Log.i(XmppManager.TAG, "xmpp closed");
		} catch (Exception ex1) {
			ex1.printStackTrace();
		}

		try {
			this.manager.loggingIn = true;

			if (this.manager.closeCallback != null) {
				this.manager.closeCallback.onClose();
			}

			XMPPConnection conn = this.manager.connectionManager
					.getXmppConnection();
			if ((conn == null) || (!conn.isConnected())) {
				this.manager.connected = false;
				try {
					// The connection state is checked again under CONNECT_LOCK, so a reconnect
					// cycle in XmppCloseListener cannot open a second connection at the same time.
					synchronized (XmppManager.CONNECT_LOCK) {
						conn = this.manager.connectionManager
								.getXmppConnection();
						if ((conn == null) || (!conn.isConnected())) {
							Log.i(XmppManager.TAG, "xmpp connect...");

							this.manager.connectionManager.connect(
									manager.host, manager.port, manager.resource);
						}
						this.manager.connected = true;
					}
				} catch (Exception ex) {
					ex.printStackTrace();

					ReconnectionManager reconnectionManager = XmppManager2
							.getInstance().getReconnectionManager();
					if (!reconnectionManager.isReconnecting()) {
						reconnectionManager.startReconnect();
					}

					// Returning here skips login; the finally block still clears loggingIn.
					return;
				}
			} else {
				this.manager.connected = true;
			}

			synchronized (XmppManager.CONNECT_LOCK) {
				if (this.manager.connected) {
					conn = this.manager.connectionManager.getXmppConnection();
					// An anonymous session counts as not logged in, so a fresh login replaces it.
					if ((!conn.isAuthenticated()) || (conn.isAnonymous())) {
						Log.i(XmppManager.TAG, "xmpp login...");

						boolean result = false;
						// Example: username "bob" with password "  " trims to empty, so the
						// anonymous branch is taken.
						if ((this.manager.username == null)
								|| ("".equals(manager.username.trim()))
								|| (this.manager.password == null)
								|| ("".equals(manager.password.trim()))) {
							result = this.manager.connectionManager.loginAnonymously();
						} else
							result = this.manager.connectionManager.login(
									manager.username, manager.password);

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
		} catch (Exception ex) {
			ex.printStackTrace();

			if ((ex instanceof XMPPException)) {
				XMPPException xmppException = (XMPPException) ex;
				XMPPError error = xmppException.getXMPPError();
				// 401: authentication rejected by the server
				if ((error != null) && (401 == error.getCode())) {
					// Status 2 reaches the StatusCodeCallback through StatusHandler. No reconnect
					// is scheduled when the server rejects the credentials.
					this.manager.statusHandler.sendEmptyMessage(2);
					return;
				}
			}

			ReconnectionManager reconnectionManager = XmppManager2
					.getInstance().getReconnectionManager();
			if (!reconnectionManager.isReconnecting())
				reconnectionManager.startReconnect();
		} finally {
			this.manager.loggingIn = false;
		}
	}
}
