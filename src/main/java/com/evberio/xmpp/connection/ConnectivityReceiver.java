/*
 * Listens for Android connectivity broadcasts for a ReconnectionManager, which registers it when
 * it starts a fresh reconnect thread. On each change it checks whether Wi-Fi or mobile data is
 * connected. If neither is and no reconnect thread is running, it disconnects the session, and
 * then it passes the event to the manager's onConnectivityChanged.
 */
package com.evberio.xmpp.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

final class ConnectivityReceiver extends BroadcastReceiver{
    final ReconnectionManager reconnectionManager;

    ConnectivityReceiver(ReconnectionManager parent) {
        this.reconnectionManager = parent;
    }
	
	@Override
	public final void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        Log.i("ReconnectionManager", "action="+action);
        // Other actions are ignored; the manager registers this receiver with a filter for this
        // one action only.
        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        	synchronized(this){
        		try {
					ConnectivityManager cm = (ConnectivityManager)this.reconnectionManager.context.getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					NetworkInfo activeInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
					boolean networkAvailable =(activeInfo != null && activeInfo.isConnected())|| (mobileInfo != null && mobileInfo.isConnected());
					if (!networkAvailable) { // 网络不可用
						// 如果重连线程不活动，断开连接
						if (!this.reconnectionManager.isThreadAlive()) {
							this.reconnectionManager.xmppSession.disconnect(); //断开连接
						}
					}
					// Called whether or not the network is up, so the manager alone decides
					// whether to schedule a reconnect.
					this.reconnectionManager.onConnectivityChanged();
        		} catch (Exception e) {
					e.printStackTrace();
				}
        	}
        }
	}
	
}
