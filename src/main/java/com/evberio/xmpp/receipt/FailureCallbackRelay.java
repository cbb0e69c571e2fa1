/*
 * Adapter that calls the dispatcher's protected onFailureReceipt hook, so the dispatcher can
 * register it as a FailureReceiptCallback without making the hook public.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.Packet;

final class FailureCallbackRelay implements FailureReceiptCallback {
	final AbstractReceiptDispatcher handler;

	FailureCallbackRelay(AbstractReceiptDispatcher handler) {
		this.handler = handler;
	}

	@Override
	public final void onFailureReceipt(String from, Packet packet, Receipt receipt) {
		this.handler.onFailureReceipt(from, packet, receipt);
	}
}
