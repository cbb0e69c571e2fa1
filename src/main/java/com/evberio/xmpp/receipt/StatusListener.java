/*
 * Receives each status or action string that a StatusNotifier dispatches.
 */
package com.evberio.xmpp.receipt;

public abstract interface StatusListener {
	public abstract void onStatus(String status);
}
