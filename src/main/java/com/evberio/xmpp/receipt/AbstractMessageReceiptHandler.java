/*
 * Base for components that handle chat Messages with receipts. It builds a MessageReceiptManager
 * on the session and takes its ReceiptSender. Through relay objects, it wires incoming messages to
 * onMessage, and delivery and failure receipts to the inherited abstract hooks.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.MessageReceiptManager;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.callback.MessageCallback;
import com.evberio.xmpp.connection.ReceiptSender;

import org.jivesoftware.smack.packet.Message;

public abstract class AbstractMessageReceiptHandler extends
		AbstractReceiptDispatcher {
	private MessageReceiptManager manager;
	private ReceiptSender<Message> sender;
	private MessageCallback callback = new MessageCallbackRelay(this);

	public AbstractMessageReceiptHandler(XmppSession session) {
		this.manager = new MessageReceiptManager(session);
		this.sender = this.manager.getReceiptSender();
		// The inherited relay fields are initialized before this constructor body runs, so they
		// are ready to register.
		this.manager.addMessageCallback(this.callback);
		this.manager.addDeliveryListener(this.receiptCallback);
		this.manager.addFailureListener(this.failureCallback);
	}

	protected abstract void onMessage(String from, Message message);

	public final ReceiptSender<Message> getSender() {
		return this.sender;
	}

	public final MessageReceiptManager getManager() {
		return this.manager;
	}
}
