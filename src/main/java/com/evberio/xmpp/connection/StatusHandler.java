/*
 * Android Handler that forwards each message's what code to the manager's StatusCodeCallback, if
 * one is set. It runs on the thread of the Looper the handler was created with.
 */
package com.evberio.xmpp.connection;

import android.os.Handler;
import android.os.Message;

final class StatusHandler extends Handler {
	final XmppManager manager;

	StatusHandler(XmppManager manager)
	{
		this.manager = manager;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.manager.statusCallback != null)
			this.manager.statusCallback.onStatusCode(msg.what);
	}
}
