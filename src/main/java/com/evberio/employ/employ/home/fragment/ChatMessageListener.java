/*
 * Listens for chat messages from the message manager and hands the recent-session entry of each
 * saved message to the message fragment for refresh; receipt updates are ignored.
 */
package com.evberio.employ.employ.home.fragment;

import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.Receipt;

final class ChatMessageListener implements AcceptMsgManager.MessageListener {

    ChatMessageListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    /**
     * Receipt changes do not touch the recent-message list, so this is left empty.
     */
    @Override
    public final void onReceiptUpdated(int chatType, long chatId, ChatMessageBean chatMessage, Receipt receipt) {
    }

    @Override
    public final void onMessageSaved(int chatType, long chatId, ChatMessageBean chatMessage, MessageRecentBean recent) {
        // Saves that report no recent entry are skipped, since refreshRecentMessage is given the
        // entry itself.
        if (recent != null)
            MessageFragment.refreshRecentMessage(messageFragment, recent);
    }

    final MessageFragment messageFragment;
}
