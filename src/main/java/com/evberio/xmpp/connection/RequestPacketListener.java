/*
 * Handles JsonPackets that carry a request element in one of the registered request namespaces.
 * The namespaces are tried in order. The first one whose element is present and has a
 * StatusNotifier in HandlerRegistry has its action type dispatched to that notifier, and
 * processing stops. For a parsed RequestExtension in the custom receipt namespace, a
 * deliveredTarget receipt is first sent back through the registry's ReceiptSender when one is set.
 */
package com.evberio.xmpp.connection;

import android.util.Log;

import com.evberio.xmpp.packet.JsonPacket;
import com.evberio.xmpp.packet.RequestExtension;
import com.evberio.xmpp.packet.Receipt;
import com.evberio.xmpp.receipt.StatusNotifier;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.DefaultPacketExtension;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

final class RequestPacketListener implements PacketListener {
	final RequestExtensionRegistry registry;

	RequestPacketListener(RequestExtensionRegistry registry) {
		this.registry = registry;
	}

	@Override
	public final void processPacket(Packet packet) {
		if (RequestExtensionRegistry.requestNamespaces != null)
			for (int i = 0; i < RequestExtensionRegistry.requestNamespaces.length; i++) {
				PacketExtension extension = packet.getExtension("request",
						RequestExtensionRegistry.requestNamespaces[i]);
				if (extension == null)
					continue;
				// The cast holds because the registry's filter admits only JsonPacket.
				JsonPacket jsonPacket = (JsonPacket) packet;
				StatusNotifier handler = HandlerRegistry
						.getInstance().getHandler(
								"request",
								RequestExtensionRegistry.requestNamespaces[i]);
				// Without a handler, the next namespace is tried instead of stopping.
				if (handler == null)
					continue;
				if ((extension instanceof RequestExtension)) {
					if (this.registry.receiptSender != null) {
						String namespace = extension.getNamespace();
						if ((namespace != null)
								&& ("evberio.com:xmpp:receipt" == namespace)) {
							try {
								Receipt receipt = (Receipt) packet
										.getExtension(
												"receipt",
												"evberio.com:xmpp:receipt");

								Log.i("tovrin", receipt.toXML());

								// The empty to makes buildAndSend address the server's service
								// name. The message type is copied from the incoming packet.
								this.registry.receiptSender.sendDeliveryReceipt(
										"", jsonPacket.getType().toString(),
										receipt.getPacketId(),
										Receipt.ReceiptType.deliveredTarget,
										receipt.getTime(),
										receipt.getServerId(),
										receipt.getSubjoin());
							} catch (Exception ex) {
								// Send failures are only printed, so the handler dispatch below
								// still runs.
								ex.printStackTrace();
							}
						}
					}
					RequestExtension requestExt = (RequestExtension) extension;
					handler.dispatch(requestExt.getActionType());
				} else if ((extension instanceof DefaultPacketExtension)) {
					DefaultPacketExtension requestExt = (DefaultPacketExtension) extension;
					// An element without a registered provider arrives unparsed, so the action
					// type is read from its actionType child.
					String actionType = requestExt.getValue("actionType");
					handler.dispatch(actionType);
				}
				// Reached once a handler exists, so at most one namespace is handled per packet.
				return;
			}
	}
}
