/*
 * Hides the message fragment's tip text, reached through the connection listener, and skips the
 * call while that view is null.
 */
package com.evberio.employ.employ.home.fragment;

final class HideStatusRunnable implements Runnable {
    final XmppConnectionListener xmppListener;

    HideStatusRunnable(XmppConnectionListener xmppListener) {
        this.xmppListener = xmppListener;
    }

    @Override
    public final void run() {
        if (xmppListener.messageFragment.tipText != null) {
            // 8 is View.GONE, so the tip also takes no space.
            xmppListener.messageFragment.tipText.setVisibility(8);
        }
    }
}
