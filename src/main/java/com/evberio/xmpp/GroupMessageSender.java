/*
 * Builds group messages that carry the group id in a group attribute, and sends them over
 * XmppManager2's connection with a receipt request attached.
 */
package com.evberio.xmpp;

import com.evberio.xmpp.callback.PacketCallback;
import com.evberio.xmpp.connection.ReceiptSender;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.GroupMessage;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Packet;

/**
 * 群聊消息的组包和发送（ReceiptManager继承它）：发往服务器，group属性是群id
 */
public class GroupMessageSender {

	public static Packet createPacket(String target, String body, String packetId) {
		GroupMessage message = new GroupMessage();
		message.setGroup(target);
		message.setBody(body);
		if (packetId != null)
			message.setPacketID(packetId);
		return message;
	}

	/**
	 * 加上回执请求，先交给callback（它加from/to扩展），再从XmppManager2的连接发出
	 */
	public static void send(String nodeId, String body, String packetId, PacketCallback callback) {
		XMPPConnection connection = XmppManager2.getInstance().getClient().getXmppConnection();
		Packet packet = createPacket(nodeId, body, packetId);
		// The to address is the service name; the group id travels only in the group attribute.
		packet.setTo(connection.getServiceName());
		ReceiptSender.addReceiptRequest(packet);
		// The callback runs after the receipt request is added and before sending, so anything it
		// adds goes out with the packet.
		if (callback != null)
			callback.onPacket(nodeId, packet);
		connection.sendPacket(packet);
	}
}
