/*
 * Finishes a group message that GroupMessageProcessor held back. On any response it saves the held
 * packet under "group_msg_" with chat type 1, reports it to every AcceptMsgManager listener, and
 * wakes threads waiting on the manager's lock. The response's code, method, info and data are not
 * read, so the outcome of the response does not change what happens.
 */
package com.evberio.communication.biz.xmpp;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.GroupMessage;

final class GroupRetryCallback implements ResponseCallback<Object> {
    final AcceptMsgManager.GroupMessageProcessor processor;

    GroupRetryCallback(AcceptMsgManager.GroupMessageProcessor processor, GroupMessage packet, String successUser) {
        this.processor = processor;
        this.packet = packet;
        this.successUser = successUser;
    }

    @Override
    public final void onResponse(int code, String method, String info, Object data) {
        try {
            // The save goes through the manager's shared IncomingMessageHandler, so it follows the
            // same path as a group message handled directly.
            Object[] handleResult = processor.manager.messageHandler.handleMessage(packet, this.successUser, packet.getBody(), "group_msg_", 1);

            MessageRecentBean recent = (MessageRecentBean) handleResult[0];
            ChatMessageBean chatMessage = (ChatMessageBean) handleResult[1];

            String from = this.successUser;
            String realBody = packet.getBody();
            int chatType = 0;
            if (packet instanceof GroupMessage) {
                from = packet.getGroup();
                chatType = 1;
            }

            // This iterates the static set that AcceptMsgManager.addListener fills.
            for (AcceptMsgManager.MessageListener listener : AcceptMsgManager.listeners) {
                if (recent == null) {
                    listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, null);
                } else {
                    listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, recent);
                }
            }
            // notifyAll must hold the monitor the waiting thread used. If saving or dispatch
            // throws, this line is skipped, and the waiter resumes only when its 10-second timeout
            // runs out.
            synchronized (processor.manager.lock) {
                processor.manager.lock.notifyAll();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final GroupMessage packet;
    private final String successUser;
}
