/*
 * Receives an incoming Smack Message along with a caller-supplied type string.
 */
package com.evberio.xmpp.callback;

import org.jivesoftware.smack.packet.Message;

public abstract interface MessageCallback {
	public abstract void onMessage(String type, Message message);
}
