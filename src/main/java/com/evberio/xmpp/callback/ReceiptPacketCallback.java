/*
 * Receives a GroupMessage packet along with a caller-supplied type string.
 */
package com.evberio.xmpp.callback;

import com.evberio.xmpp.packet.GroupMessage;

public abstract interface ReceiptPacketCallback {
	public abstract void onReceiptPacket(String type, GroupMessage packet);
}
