/*
 * Handles a swipe-delete of row i in the message list: the row's session cache is cleared on a new
 * background thread, the row is removed from the adapter, and the unread count is recomputed.
 */
package com.evberio.employ.employ.home.fragment;

import com.evberio.common.view.SlideAdapter;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.biz.cache.SessionCacheClearTask;

final class MessageDeleteListener implements SlideAdapter.OnItemDeleteListener {

    MessageDeleteListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public final void onItemDelete(int i) {
        // The entry is read from messages before removeItem, so the clear task receives the
        // deleted session.
        SessionCacheClearTask clearTask = new SessionCacheClearTask(messageFragment.getActivity(), messageFragment.messages.get(i));
        (new Thread(clearTask)).start();
        messageFragment.messageAdapter.removeItem(i);
        MessageFragment.notifyUnreadCount(messageFragment);
    }

    final MessageFragment messageFragment;
}
