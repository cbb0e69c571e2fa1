/*
 * Moves a recent-message entry into the message adapter: the first item with the same session id
 * and type is removed, the entry is added through addItem, and the unread count is recomputed.
 */
package com.evberio.employ.employ.home.fragment;

import com.evberio.communication.entity.table.MessageRecentBean;

import java.util.List;

final class RemoveRecentMessageTask implements Runnable {

    RemoveRecentMessageTask(MessageFragment messageFragment, MessageRecentBean message) {
        this.messageFragment = messageFragment;
        this.message = message;
    }

    @Override
    public final void run() {
        List list = messageFragment.messageAdapter.getItems();
        int i = 0;
        // Only the first match is removed; with no match the loop stops at the list size and the
        // entry is simply added.
        do {
            if (i >= list.size())
                break;
            MessageRecentBean existing = (MessageRecentBean) list.get(i);
            if (existing.sessionId == message.sessionId && existing.sessionType == message.sessionType) {
                list.remove(i);
                break;
            }
            i++;
        } while (true);
        messageFragment.messageAdapter.addItem(message);
        MessageFragment.notifyUnreadCount(messageFragment);
    }

    final MessageFragment messageFragment;
    private final MessageRecentBean message;
}
