/*
 * Runnable that holds one message and, when run, passes it to the activity's onMessageSent. It
 * adds no error handling of its own.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 消息发送
 * 
 */
final class SendMessageTask implements Runnable {

    final ChatBaseActivity activity;

    private final ChatMessageBean bean;

    SendMessageTask(ChatBaseActivity activity, ChatMessageBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public final void run() {
        activity.onMessageSent(bean);
    }

}
