/*
 * Adapter that forwards delivery receipts to the dispatcher's protected onDeliveryReceipt hook, so
 * the dispatcher can register it as a DeliveryReceiptCallback.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.Packet;

final class ReceiptCallbackRelay2 implements DeliveryReceiptCallback {
	final AbstractReceiptDispatcher handler;

	ReceiptCallbackRelay2(AbstractReceiptDispatcher handler) {
		this.handler = handler;
	}

	@Override
	public final void onDeliveryReceipt(String from, Packet packet, Receipt receipt) {
		this.handler.onDeliveryReceipt(from, packet, receipt);
	}
}
