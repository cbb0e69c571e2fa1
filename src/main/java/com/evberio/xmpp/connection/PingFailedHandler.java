/*
 * Reacts to Smack ping failures by forcing a reconnect only when the server has gone unanswered
 * long enough; the reconnect thread registers it after each successful login.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;

final class PingFailedHandler implements PingFailedListener{
    final ReconnectionManager reconnectionManager;

    PingFailedHandler(ReconnectionManager parent) {
        this.reconnectionManager = parent;
    }
	
	@Override
	public final void pingFailed() {
		Log.i("ReconnectionManager", "ping failed.");
		try {
			XMPPConnection connection = this.reconnectionManager.xmppSession.getConnection();
			if(connection != null){
				PingManager pingManager = PingManager.getInstaceFor(connection);
				long lastPing = System.currentTimeMillis() - pingManager.getLastSuccessfulPing();
				// A single failed ping is tolerated; the session is dropped and rebuilt only when
				// the last successful ping is at least three ping intervals old.
				if(lastPing >= pingManager.getPingIntervall() * 3){
					this.reconnectionManager.xmppSession.disconnect();
					this.reconnectionManager.startReconnect();
					Log.i("ReconnectionManager", "ping 服务器失败开始重连");
				}
			}else{
				// With no connection there is nothing to disconnect, so a reconnect starts at
				// once.
				this.reconnectionManager.startReconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
