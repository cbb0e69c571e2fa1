/*
 * Builds a one-to-one chat message addressed to the target's full JID, keeping Smack's generated
 * packet id unless one is supplied. Nothing is sent here.
 */
package com.evberio.xmpp;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 单聊消息的组包（MessageReceiptManager继承它）
 */
public class FriendMessageSender {

	/**
	 * packetId为空时用Smack自动生成的id
	 */
	public static Packet createPacket(String target, String body, String packetId) {
		Message message = new Message(XmppSession.resolveJid(target), Message.Type.chat);
		message.setBody(body);
		if (packetId != null)
			message.setPacketID(packetId);
		return message;
	}
}
