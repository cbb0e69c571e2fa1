/*
 * Refreshes one message row in the chat adapter. It is run on the UI thread by
 * ChatMessageReceiver.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.entity.table.ChatMessageBean;

final class UpdateMessageTask implements Runnable {

    final ChatMessageReceiver outer;

    private final ChatMessageBean bean;

    UpdateMessageTask(ChatMessageReceiver outer, ChatMessageBean bean) {
        super();
        this.outer = outer;
        this.bean = bean;
    }

    @Override
    public final void run() {
        // The vertical scroll is saved before updateMessage and restored afterward, so refreshing
        // the row leaves the list at the same scroll position.
        int y = outer.activity.msgListView.getScrollY();
        outer.activity.adapter.updateMessage(bean);
        outer.activity.msgListView.scrollTo(outer.activity.msgListView.getScrollX(),
                y);
    }
}
