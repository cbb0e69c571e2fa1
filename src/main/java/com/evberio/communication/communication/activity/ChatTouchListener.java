/*
 * Closes the send view's panels on every touch this listener receives.
 */
package com.evberio.communication.communication.activity;

import android.view.MotionEvent;
import android.view.View;

final class ChatTouchListener implements View.OnTouchListener {

    final ChatUiActivity activity;

    ChatTouchListener(ChatUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.sendView.hidePanels();
        // Returning false leaves the event unconsumed, so the touched view still handles it, for
        // example to scroll.
        return false;
    }

}
