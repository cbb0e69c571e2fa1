/*
 * Receives any Smack packet along with a caller-supplied type string.
 */
package com.evberio.xmpp.callback;

import org.jivesoftware.smack.packet.Packet;

public abstract interface PacketCallback {
	public abstract void onPacket(String type, Packet packet);
}
