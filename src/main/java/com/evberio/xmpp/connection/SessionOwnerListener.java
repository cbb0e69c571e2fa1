/*
 * Hooks every connection the session creates to the ReconnectionManager, so that the manager's
 * connectionClosedOnError sees errors on each new connection.
 */
package com.evberio.xmpp.connection;

import com.evberio.xmpp.XmppSession;

import org.jivesoftware.smack.Connection;

final class SessionOwnerListener implements XmppSession.SessionConnectionListener{
    final XmppManager2 thizz;

    SessionOwnerListener(XmppManager2 parent) {
        this.thizz = parent;
    }

	@Override
	public final void onConnectionCreated(Connection connection) {
		connection.addConnectionListener(this.thizz.reconnectionManager);
	}
	
}
