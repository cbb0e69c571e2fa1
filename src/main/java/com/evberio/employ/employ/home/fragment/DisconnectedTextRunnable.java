/*
 * Shows the disconnected notice in the message fragment's tip text, reaching the fragment through
 * the connection listener, and does nothing while the tip view is null.
 */
package com.evberio.employ.employ.home.fragment;

import com.evberio.employ.R;

final class DisconnectedTextRunnable implements Runnable {
    final XmppConnectionListener xmppListener;

    DisconnectedTextRunnable(XmppConnectionListener xmppListener) {
        this.xmppListener = xmppListener;
    }

    @Override
    public final void run() {
        if (xmppListener.messageFragment.tipText != null) {
            xmppListener.messageFragment.tipText.setText(R.string.commu_disconnected);
            // 0 is View.VISIBLE.
            xmppListener.messageFragment.tipText.setVisibility(0);
        }
    }
}
