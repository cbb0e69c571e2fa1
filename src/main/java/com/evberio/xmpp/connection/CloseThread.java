/*
 * Background thread that tears the session down. It disconnects the XmppSession, stops the
 * reconnection manager so the link is not revived, then marks the manager disconnected; any
 * failure is only printed.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

final class CloseThread extends Thread {
	final XmppManager manager;

	CloseThread(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public final void run() {
		try {
			this.manager.connectionManager.disconnect();
			XmppManager2.getInstance().getReconnectionManager()
					.stopReconnect();
			this.manager.connected = false;
			Log.i(XmppManager.TAG, "xmpp closed");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
