/*
 * Forwards both sender status events, changed and updated, to the same activity.handleStateUpdate
 * call with the type, packet id and message unchanged, so the activity handles the two events
 * alike.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.biz.xmpp.XmppMessageSender;
import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 处理消息状态的掉调
 * 
 * 
 */
final class ChatStatusCallback implements XmppMessageSender.MessageStatusListener {

    final ChatBaseActivity activity;

    ChatStatusCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStatusChanged(int type, String packetId, ChatMessageBean bean) {
        activity.handleStateUpdate(type, packetId, bean);
    }

    @Override
    public final void onStatusUpdated(int type, String packetId, ChatMessageBean bean) {
        activity.handleStateUpdate(type, packetId, bean);
    }

}
