/*
 * Packet listener registered by ReceiptSender that routes receipt-bearing packets to that sender's
 * callbacks. A packet carrying a receipt request goes to every failure listener. Otherwise, a
 * packet carrying a received acknowledgement goes to every delivery listener. Both kinds of
 * listener get the bare name parsed from the from address and the packet's custom Receipt
 * extension, which is null when the packet has none.
 */
package com.evberio.xmpp.connection;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

final class ReceiptDispatchListener implements PacketListener {
	final ReceiptSender sender;

	ReceiptDispatchListener(ReceiptSender sender) {
		this.sender = sender;
	}

	@Override
	public final void processPacket(Packet packet) {
		PacketExtension requestExtension = packet.getExtension("request", "urn:xmpp:receipts");
		PacketExtension receivedExtension = packet.getExtension("received", "urn:xmpp:receipts");
		// The cast relies on ReceiptProvider, registered in XmppManager.init, parsing this element
		// into a Receipt.
		Receipt receipt = (Receipt) packet.getExtension("receipt", "evberio.com:xmpp:receipt");

		if (requestExtension != null) {
			FailureReceiptCallback[] failureListeners;
			// The set is copied under its lock so the callbacks run outside it. A callback can
			// then add listeners without blocking or hitting a concurrent modification.
			synchronized (this.sender.failureListeners) {
				failureListeners = new FailureReceiptCallback[this.sender.failureListeners.size()];
				this.sender.failureListeners.toArray(failureListeners);
			}
			for (FailureReceiptCallback listener : failureListeners)
				listener.onFailureReceipt(StringUtils.parseName(packet.getFrom()), packet, receipt);
		} else if (receivedExtension != null) {
			DeliveryReceiptCallback[] deliveryListeners;
			synchronized (this.sender.deliveryListeners) {
				deliveryListeners = new DeliveryReceiptCallback[this.sender.deliveryListeners.size()];
				this.sender.deliveryListeners.toArray(deliveryListeners);
			}
			for (DeliveryReceiptCallback listener : deliveryListeners)
				listener.onDeliveryReceipt(StringUtils.parseName(packet.getFrom()), packet, receipt);
		}
	}
}
