/*
 * Runnable posted by IncomingMessageCallback. When run, it passes the sent message to
 * onMessageSent, reaching the activity through the callback that created it.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 发送消息
 * 
 */
final class IncomingMessageTask implements Runnable {

    final IncomingMessageCallback parent;

    private final ChatMessageBean bean;

    IncomingMessageTask(IncomingMessageCallback parent, ChatMessageBean bean) {
        this.parent = parent;
        this.bean = bean;
    }

    @Override
    public final void run() {
        parent.activity.onMessageSent(bean);
    }

}
