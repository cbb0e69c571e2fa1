/*
 * Opens the chat screen for a tapped recent-message row, passing the app id, the session id as a
 * string and a chat type taken from the session type.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.employ.employ.chat.ChatActivity;

final class MessageItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    MessageItemClickListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A negative position or a null messages list ignores the click.
        if (position >= 0 && messageFragment.messages != null) {
            MessageRecentBean recent = messageFragment.messages.get(position);
            Intent intent = new Intent(messageFragment.getActivity(), ChatActivity.class);
            intent.putExtra("EXTRA_APPID", "2");
            intent.putExtra("EXTRA_CHATOBJID", String.valueOf(recent.sessionId));
            // Friend sessions map to chat type 0 and group sessions to 1; any other session type
            // sends no EXTRA_CHATTYPE extra.
            if (recent.sessionType == MessageRecentBean.FRIEND_MESSAGE) {
                intent.putExtra("EXTRA_CHATTYPE", 0);
            } else if (recent.sessionType == MessageRecentBean.GROUP_MESSAGE) {
                intent.putExtra("EXTRA_CHATTYPE", 1);
            }
            messageFragment.startActivity(intent);
        }
    }

    final MessageFragment messageFragment;
}
