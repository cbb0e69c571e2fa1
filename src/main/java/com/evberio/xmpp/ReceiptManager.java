/*
 * Group chat counterpart of MessageReceiptManager. Group messages with a body that arrive on the
 * session are passed, with the sender's local part, to every registered ReceiptPacketCallback.
 * Delivery and failure listeners go to this manager's own ReceiptSender for GroupMessage packets.
 * Sending uses the static send inherited from GroupMessageSender.
 */
package com.evberio.xmpp;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.callback.ReceiptPacketCallback;
import com.evberio.xmpp.connection.ReceiptSender;
import com.evberio.xmpp.packet.GroupMessage;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 群聊：收到的群消息IQ交给ReceiptPacketCallback；回执由自带的ReceiptSender分发
 */
public class ReceiptManager extends GroupMessageSender {
	private ReceiptSender<GroupMessage> receiptSender = new ReceiptSender<GroupMessage>(GroupMessage.class);
	private Set<ReceiptPacketCallback> callbacks = new CopyOnWriteArraySet<ReceiptPacketCallback>();

	public ReceiptManager(XmppSession session) {
		// The session is used only to register the listener and is not kept. The listener survives
		// reconnects because XmppSession adds it to each new connection.
		session.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				// The filter below passes only GroupMessage instances, which makes this cast safe
				// to perform.
				for (ReceiptPacketCallback callback : callbacks)
					callback.onReceiptPacket(StringUtils.parseName(packet.getFrom()), (GroupMessage) packet);
			}
		}, new PacketFilter() {
			// 有正文的群消息；群回执没有正文
			@Override
			public boolean accept(Packet packet) {
				return packet instanceof GroupMessage && ((GroupMessage) packet).getBody() != null;
			}
		});
	}

	public final ReceiptSender<GroupMessage> getReceiptSender() {
		return receiptSender;
	}

	public final void addReceiptPacketCallback(ReceiptPacketCallback callback) {
		callbacks.add(callback);
	}

	public final void addDeliveryListener(DeliveryReceiptCallback listener) {
		receiptSender.addDeliveryListener(listener);
	}

	public final void addFailureListener(FailureReceiptCallback listener) {
		receiptSender.addFailureListener(listener);
	}
}
