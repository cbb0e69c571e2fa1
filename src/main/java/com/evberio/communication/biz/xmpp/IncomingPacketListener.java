/*
 * Handles each packet handed back after XmppMessageSender.transmit sends a message. It parses the
 * packet body into a ChatMessageBean and records it in the friend or group message table, keyed by
 * target and packet id. It then attaches user and recipient extensions to the packet, tells the
 * sender's status listener, and asks for a reconnect if the connection was down. It reads the
 * owning sender's messageStore, appInfoStore, extensionProvider and listener fields; any exception
 * ends the handling and is only logged.
 */
package com.evberio.communication.biz.xmpp;

import com.evberio.common.utils.LogUtil;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.callback.PacketCallback;
import com.evberio.xmpp.connection.ReconnectionManager;
import com.evberio.xmpp.connection.XmppManager2;
import com.evberio.xmpp.packet.GroupMessage;
import com.evberio.xmpp.packet.ToExtension;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

final class IncomingPacketListener implements PacketCallback {
  final XmppMessageSender owner;
  
  IncomingPacketListener(XmppMessageSender sender)
  {
    this.owner = sender;
  }
  
  @Override
  public final void onPacket(String target, Packet packet)
  {
    try
    {
      ChatMessageBean messageBean = null;
      int chatType = 0;
      String table = null;
      // GroupMessage is tested before Message, so a packet matching both is stored as a group
      // message (chatType 1); a packet of neither type leaves messageBean null and nothing
      // happens.
      if ((packet instanceof GroupMessage))
      {
        messageBean = ChatMessageXml.parseChatMessage(packet, target, ((GroupMessage)packet).getBody());
        chatType = 1;
        table = "group_msg_";
      }
      else if ((packet instanceof Message))
      {
        messageBean = ChatMessageXml.parseChatMessage(packet, target, ((Message)packet).getBody());
        chatType = 0;
        table = "friend_msg_";
      }
      if (messageBean != null)
      {
        boolean rebuildConnection = false;
        // With no live connection the message is marked not connected and a reconnect is requested
        // further down; only a connected send hands the packet to MessageStateManager for
        // watching.
        if (!XmppManager2.getInstance().getClient().getConnection().isConnected())
        {
          messageBean.sendFailCode = ChatMessageBean.FAILCODE_NOT_CONNECTED;
          rebuildConnection = true;
        }
        else
        {
          MessageStateManager.getInstance().watchPacket(packet);
        }
        // The current user id comes from the preference prefix; if it does not parse as a long,
        // the exception skips storage and notification.
        messageBean.from = Long.parseLong(CommunicationApplication.getInstance().getPrefPrefix());
        messageBean.packetId = packet.getPacketID();
        // Upsert by packet id: an existing row keeps its id and is overwritten, otherwise a new
        // row is inserted.
        ChatMessageBean destBean = this.owner.messageStore.findMessage(table, target, messageBean.packetId);
        if (destBean == null)
        {
          this.owner.messageStore.saveMessage(table, target, messageBean);
        }
        else
        {
          messageBean.id = destBean.id;
          this.owner.messageStore.updateMessage(table, target, messageBean);
        }
        // The extensions, the listener call and the reconnect below all run only when
        // extensionProvider is set.
        if (this.owner.extensionProvider != null)
        {
          packet.addExtension(this.owner.extensionProvider.getUser());
          ToExtension toExtension = new ToExtension();
          if (1 == chatType)
          {
            toExtension.setAppId("3");
          }
          else
          {
            // target must parse as a long. Otherwise the exception is caught below and the listener
            // is not called. A user with no local record gets no app id.
            if (this.owner.appInfoStore.getUserById(Long.parseLong(target)) != null) {
              toExtension.setAppId(this.owner.appInfoStore.getUserById(Long.parseLong(target)).appId);
            }
          }
          packet.addExtension(toExtension);
          if (this.owner.listener != null) {
            this.owner.listener.onStatusChanged(chatType, target, messageBean);
          }
          if (rebuildConnection)
          {
            // 重连接
            ReconnectionManager manager = XmppManager2.getInstance().getReconnectionManager();
            // A reconnect already in progress gets its attempt count reset instead of a second
            // start.
            if (!manager.isReconnecting()) {
            		manager.onConnectivityChanged();
            } else {
            		manager.resetAttempts();
            }
          }
        }
      }
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      LogUtil.e(exception.getMessage());
    }
  }
}
