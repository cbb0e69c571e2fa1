/*
 * Accepts only Message packets whose type is not groupchat. The one-to-one receipt sender in
 * MessageStateManager therefore ignores group-chat traffic and all non-Message packets.
 */
package com.evberio.communication.biz.xmpp;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class NonGroupChatFilter implements PacketFilter {
    final MessageStateManager manager;

    NonGroupChatFilter(MessageStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final boolean accept(Packet packet) {
        return (packet instanceof Message)
                && (((Message) packet).getType() != Message.Type.groupchat);
    }
}
