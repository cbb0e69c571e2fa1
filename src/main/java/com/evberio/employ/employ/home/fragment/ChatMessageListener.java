package com.evberio.employ.employ.home.fragment;

import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.Receipt;

final class ChatMessageListener implements AcceptMsgManager.MessageListener {

    ChatMessageListener(MessageFragment messagefragment) {
        messageFragment = messagefragment;
    }

    /**
     * Receipt updates are ignored here. Only a saved message that has a recent-session bean
     * updates the list.
     */
    @Override
    public final void onReceiptUpdated(int i, long l, ChatMessageBean chatmessagebean, Receipt receipt) {
    }

    @Override
    public final void onMessageSaved(int i, long l, ChatMessageBean chatmessagebean, MessageRecentBean messagerecentbean) {
        if (messagerecentbean != null)
            MessageFragment.refreshRecentMessage(messageFragment, messagerecentbean);
    }

    final MessageFragment messageFragment;
}
