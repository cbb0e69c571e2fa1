/*
 * Base class whose two relay callbacks forward delivery and failure receipts into the abstract
 * hooks that subclasses implement. Subclasses register these fields with a receipt manager.
 */
package com.evberio.xmpp.receipt;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.Packet;

public abstract class AbstractReceiptDispatcher {
	protected DeliveryReceiptCallback receiptCallback = new ReceiptCallbackRelay2(this);

	protected FailureReceiptCallback failureCallback = new FailureCallbackRelay(this);

	protected abstract void onDeliveryReceipt(String from, Packet packet, Receipt receipt);

	protected abstract void onFailureReceipt(String from, Packet packet, Receipt receipt);
}
