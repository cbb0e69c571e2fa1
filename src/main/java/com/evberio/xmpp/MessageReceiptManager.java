/*
 * Connects one-to-one chat to an XmppSession. Incoming chat messages with a body are passed to
 * every registered MessageCallback. send() builds, prepares and sends outgoing messages on the
 * session's current connection. Delivery and failure listeners go to this manager's own
 * ReceiptSender for Message packets.
 */
package com.evberio.xmpp;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.callback.MessageCallback;
import com.evberio.xmpp.callback.PacketCallback;
import com.evberio.xmpp.connection.ReceiptSender;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.util.StringUtils;

/**
 * 单聊：收到的聊天消息交给MessageCallback，发出的消息带回执请求；回执由自带的ReceiptSender分发
 */
public class MessageReceiptManager extends FriendMessageSender {
	private XmppSession session;
	private ReceiptSender<Message> receiptSender = new ReceiptSender<Message>(Message.class);
	private Set<MessageCallback> callbacks = new CopyOnWriteArraySet<MessageCallback>();

	public MessageReceiptManager(XmppSession session) {
		this.session = session;
		// Registering through the session rather than a connection keeps the listener in place
		// across reconnects, because XmppSession adds it to each new connection.
		session.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				Message message = (Message) packet;
				// Callbacks get the sender's local part, so "1001@host/res" gives "1001". The
				// copy-on-write set lets callbacks be added while Smack's thread iterates over it,
				// and it ignores duplicates.
				for (MessageCallback callback : callbacks)
					callback.onMessage(StringUtils.parseName(message.getFrom()), message);
			}
		}, new PacketFilter() {
			// 有正文的非群聊消息；回执没有正文
			@Override
			public boolean accept(Packet packet) {
				return packet instanceof Message && ((Message) packet).getType() != Message.Type.groupchat
						&& ((Message) packet).getBody() != null;
			}
		});
	}

	public final ReceiptSender<Message> getReceiptSender() {
		return receiptSender;
	}

	public final void addMessageCallback(MessageCallback callback) {
		callbacks.add(callback);
	}

	public final void addDeliveryListener(DeliveryReceiptCallback listener) {
		receiptSender.addDeliveryListener(listener);
	}

	public final void addFailureListener(FailureReceiptCallback listener) {
		receiptSender.addFailureListener(listener);
	}

	/**
	 * 加上回执请求，先交给callback（它加from/to扩展），再发出
	 */
	public final void send(String to, String body, String packetId, PacketCallback callback) {
		Packet packet = createPacket(to, body, packetId);
		ReceiptSender.addReceiptRequest(packet);
		if (callback != null)
			callback.onPacket(to, packet);
		// The connection is read at call time, so a message sent after a reconnect goes out on the
		// new connection.
		session.getConnection().sendPacket(packet);
	}
}
