/*
 * Error listener that reacts only to a stream error whose code is "conflict". On such an error it
 * disconnects, halts automatic reconnection and clears the connected flag, then posts status code
 * 1 to the manager's status handler. Close events and all other errors are ignored.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

import com.evberio.xmpp.XmppSession;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.StreamError;

final class ConflictListener implements XmppSession.ErrorListener {
	final XmppManager manager;

	ConflictListener(XmppManager manager) {
		this.manager = manager;
	}

	@Override
	public final void onClose() {
	}

	@Override
	public final void onError(XMPPException ex) {
		if (ex != null) {
			StreamError error = ex.getStreamError();
			// the same account logged in elsewhere
			if ((error != null) && ("conflict".equals(error.getCode()))) {
				synchronized (this.manager) {
					this.manager.reconnectPending = true;
					try {
						this.manager.connectionManager.disconnect();
						XmppManager2.getInstance().getReconnectionManager()
								.stopReconnect();
						this.manager.connected = false;
						Log.i(XmppManager.TAG, "xmpp closed");
					} catch (Exception ex2) {
						ex2.printStackTrace();
					}
				}
				// The flag is tested and cleared under the manager's lock, so status 1 is posted
				// at most once for each time it is raised.
				synchronized (this.manager) {
					if (this.manager.reconnectPending) {
						this.manager.reconnectPending = false;
						this.manager.statusHandler.sendEmptyMessage(1);
					}
				}
			}
		}
	}
}
