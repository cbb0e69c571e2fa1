/*
 * Runs for each outgoing packet. Message and GroupMessage bodies are parsed into a
 * ChatMessageBean, which is stamped with sender, packet id and send time, then inserted or updated
 * by packet id. When the connection is down, the message gets the not-connected fail code instead
 * of status watching, and a reconnect is started after it is shown. The user and recipient app id
 * extensions are added, and the message is shown, only when the activity has an extension builder.
 * Any exception is printed, followed by LogUtil.rotate.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.utils.LogUtil;
import com.evberio.communication.biz.xmpp.MessageStateManager;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.callback.PacketCallback;
import com.evberio.xmpp.connection.ReconnectionManager;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.GroupMessage;
import com.evberio.xmpp.packet.ToExtension;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

/**
 * 创建消息侦听
 *
 */

final class OutgoingMessageListener implements PacketCallback{

    final ChatBaseActivity activity;
    
    OutgoingMessageListener(ChatBaseActivity activity){
        this.activity = activity;
    }
    
    @Override
    public final void onPacket(String receiver, Packet packet) {
        try {
            ChatMessageBean msg = null;
            if(packet instanceof GroupMessage){
                String body = ((GroupMessage) packet).getBody();
                msg = ChatMessageXml.parseChatMessage(packet, receiver, body);
            } else if(packet instanceof Message){
                String body = ((Message) packet).getBody();
                msg = ChatMessageXml.parseChatMessage(packet, receiver, body);
            }
            
            // Other packet types leave msg null, and nothing further happens.
            if(msg != null){
                // 检查连接状态
                boolean reconnect = false;
                if(!activity.connectionManager.getConnection().isConnected()){
                    reconnect = true;
                    msg.sendFailCode = ChatMessageBean.FAILCODE_NOT_CONNECTED;
                } else {
                    // 监听状态
                    MessageStateManager.getInstance().watchPacket(packet);
                }
                
                // currentUserId must be decimal text. Otherwise parseLong throws and the packet
                // only reaches the catch block.
                msg.from = Long.parseLong(activity.currentUserId);
                msg.packetId = packet.getPacketID();
                msg.sendTime = System.currentTimeMillis();
                
                // 消息保存到本地数据库
                ChatMessageBean sentMsg = activity.messageDao.findMessage(activity.messagePrefix,receiver, msg.packetId);
                if (sentMsg == null) {
                    activity.messageDao.saveMessage(activity.messagePrefix,receiver, msg);
                } else {
                    msg.id = sentMsg.id;
                    activity.messageDao.updateMessage(activity.messagePrefix,receiver, msg);
                }
                if (activity.extensionBuilder != null) {
                	packet.addExtension(activity.extensionBuilder.getUser());
                	ToExtension to = new ToExtension();
                	// Group chats (chatType 1) use app id "3". Other chats use the chat user's
                	// appId; a user with no local record gets no app id.
                	to.setAppId((1 == activity.chatType ?"3":activity.chatUser == null ? null : activity.chatUser.appId));
                	packet.addExtension(to);
                	activity.onMessageSent(msg);
                    // 重连
                    if(reconnect) {
                        // If a reconnect is already running, its attempt count is reset. Otherwise
                        // a connectivity change is signalled to start one.
                        ReconnectionManager manager = XmppManager2.getInstance().getReconnectionManager();
                        if (!manager.isReconnecting()) {
                            manager.onConnectivityChanged();
                        } else {
                            manager.resetAttempts();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.rotate();
        }
    }

}
