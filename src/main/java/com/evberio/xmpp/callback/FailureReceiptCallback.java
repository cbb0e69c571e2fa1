/*
 * Receives a packet that asked for a receipt, its custom Receipt if present, and the parsed sender
 * name.
 */
package com.evberio.xmpp.callback;

import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.Packet;

public abstract interface FailureReceiptCallback {
	public abstract void onFailureReceipt(String type, Packet packet, Receipt receipt);
}
