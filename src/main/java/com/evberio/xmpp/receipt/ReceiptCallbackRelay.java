/*
 * Adapter that forwards group receipt packets to the handler's protected onReceiptPacket, so the
 * handler can register it as a ReceiptPacketCallback.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.callback.ReceiptPacketCallback;
import com.evberio.xmpp.packet.GroupMessage;

final class ReceiptCallbackRelay implements ReceiptPacketCallback {
	final AbstractReceiptHandler handler;

	ReceiptCallbackRelay(AbstractReceiptHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onReceiptPacket(String type, GroupMessage packet) {
		this.handler.onReceiptPacket(type, packet);
	}
}
