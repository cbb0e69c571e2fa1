/*
 * Subscribes a RequestPacketListener to every JsonPacket on the given session. It also publishes
 * RequestExtension's namespace list in a static field that the listener reads. While receiptSender
 * is null, the listener sends no receipts.
 */
package com.evberio.xmpp.connection;

import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.packet.JsonPacket;
import com.evberio.xmpp.packet.RequestExtension;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketTypeFilter;

public final class RequestExtensionRegistry {
	private PacketTypeFilter filter = new PacketTypeFilter(JsonPacket.class);
	private PacketListener listener = new RequestPacketListener(this);
	ReceiptSender<JsonPacket> receiptSender;
	public static String[] requestNamespaces;

	public RequestExtensionRegistry(XmppSession session) {
		requestNamespaces = RequestExtension.namespaces;
		session.addPacketListener(listener, filter);
	}
}
