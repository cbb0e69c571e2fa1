/*
 * Base for components that handle GroupMessage receipts. It creates a ReceiptManager on the
 * session and keeps its ReceiptSender. It routes group receipt packets to onReceiptPacket, and
 * delivery and failure receipts to the inherited hooks.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.ReceiptManager;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.callback.ReceiptPacketCallback;
import com.evberio.xmpp.connection.ReceiptSender;
import com.evberio.xmpp.packet.GroupMessage;

public abstract class AbstractReceiptHandler extends AbstractReceiptDispatcher {

	private ReceiptManager manager;
	private ReceiptSender<GroupMessage> sender;
	private ReceiptPacketCallback callback = new ReceiptCallbackRelay(this);

	public AbstractReceiptHandler(XmppSession session) {
		this.manager = new ReceiptManager(session);
		this.sender = manager.getReceiptSender();
		// The relay fields are initialized before this constructor body, so all three
		// registrations receive non-null callbacks.
		this.manager.addReceiptPacketCallback(callback);
		this.manager.addDeliveryListener(receiptCallback);
		this.manager.addFailureListener(failureCallback);
	}

	protected abstract void onReceiptPacket(String type, GroupMessage packet);

	public final ReceiptSender<GroupMessage> getSender() {
		return this.sender;
	}

	public final ReceiptManager getManager() {
		return this.manager;
	}
}
