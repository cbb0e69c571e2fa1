/*
 * Reacts to a message-failed notice by refreshing that message's row through an UpdateMessageTask
 * on the UI thread. runOnUiThread runs the task at once when already on that thread and posts it
 * otherwise. A null bean is ignored.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.biz.xmpp.MessageStateManager;
import com.evberio.communication.entity.table.ChatMessageBean;

final class ChatMessageReceiver implements MessageStateManager.StateListener {

    final ChatUiActivity activity;

    ChatMessageReceiver(ChatUiActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onMessageFailed(ChatMessageBean bean) {
        if (bean == null || bean == null) {
            return;
        }

        try {
            activity.runOnUiThread(new UpdateMessageTask(this, bean));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
