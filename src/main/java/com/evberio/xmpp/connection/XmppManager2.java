/*
 * Process-wide entry point that builds one XmppManager client and wires its XmppSession to a
 * ReconnectionManager, a RequestExtensionRegistry and a SessionOwnerListener.
 */
package com.evberio.xmpp.connection;

import android.content.Context;

import com.evberio.xmpp.XmppSession;

public class XmppManager2 {
	
	private static volatile XmppManager2 instance;
	
	private XmppManager client;
	
	ReconnectionManager reconnectionManager;
	private RequestExtensionRegistry heartbeat;
	
	/**
	 * The arguments count only on the first call; later calls return the existing instance
	 * unchanged.
	 */
	public static XmppManager2 initialize(Context context,String server,int port,String name){
		if(instance == null){
			synchronized (XmppManager2.class) {
				if (instance == null) {
					instance = new XmppManager2(context, server, port, name);
				}
			}
		}
		return instance;
	}
	
	/**
	 * Returns null until initialize has been called.
	 */
	public static XmppManager2 getInstance(){
		return instance;
	}
	
	private XmppManager2(Context context,String server,int port,String name){
		this.client = new XmppManager(context, server, port, name);
		this.reconnectionManager = new ReconnectionManager(context,client.getConnectionManager());
		this.heartbeat	= new RequestExtensionRegistry(this.client.getConnectionManager());
		// Registered last, so every connection created after this point gets the reconnection
		// manager as its listener.
		this.client.getConnectionManager().setConnectionCreatedListener(new SessionOwnerListener(this));
	}
	
	public final ReconnectionManager getReconnectionManager(){
		return this.reconnectionManager;
	}
	
	public final XmppManager getClient(){
		return this.client;
	}

	public final XmppSession getConnection(){
		return this.client.getConnectionManager();
	}
}
