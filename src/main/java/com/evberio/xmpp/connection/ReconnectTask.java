/*
 * One-shot thread, started by onConnectivityChanged, that flags a reconnect as in progress and
 * stamps the attempt time. It then makes any running reconnect thread retry almost at once by
 * zeroing its attempts and cutting its countdown before calling startReconnect.
 */
package com.evberio.xmpp.connection;

final class ReconnectTask extends Thread{
    final ReconnectionManager reconnectionManager;

    ReconnectTask(ReconnectionManager parent) {
        this.reconnectionManager = parent;
    }
	
	@Override
	public final void run(){
		// 进行重连操作
		this.reconnectionManager.reconnectInProgress = true;
		this.reconnectionManager.lastAttemptTime = System.currentTimeMillis();
		
		this.reconnectionManager.resetAttempts();
		this.reconnectionManager.resetDelay();
		this.reconnectionManager.startReconnect();
		
		this.reconnectionManager.reconnectInProgress = false;
	}
	
}
