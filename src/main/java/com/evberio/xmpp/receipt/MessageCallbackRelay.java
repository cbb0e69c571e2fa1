/*
 * Adapter that forwards MessageCallback events to the handler's protected onMessage, keeping that
 * hook out of the public interface.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.callback.MessageCallback;

import org.jivesoftware.smack.packet.Message;

final class MessageCallbackRelay implements MessageCallback {
	final AbstractMessageReceiptHandler handler;

	MessageCallbackRelay(AbstractMessageReceiptHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onMessage(String type, Message packet) {
		this.handler.onMessage(type, packet);
	}
}
