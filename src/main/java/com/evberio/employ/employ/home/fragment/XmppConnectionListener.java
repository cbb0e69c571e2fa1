/*
 * Forwards XMPP connection changes to the message fragment's tip text, posting each update to the
 * UI thread: a disconnect shows the disconnected notice and a connect hides it.
 */
package com.evberio.employ.employ.home.fragment;

import com.evberio.xmpp.XmppSession;

import org.jivesoftware.smack.XMPPException;

final class XmppConnectionListener implements XmppSession.ConnectionListener {

    XmppConnectionListener(MessageFragment messageFragment) {
        this.messageFragment = messageFragment;
    }

    @Override
    public final void onDisconnected(XMPPException xmppexception) {
        // The exception is not read, so every disconnect shows the same notice.
        messageFragment.getActivity().runOnUiThread(new DisconnectedTextRunnable(this));
    }

    @Override
    public final void onConnected() {
        messageFragment.getActivity().runOnUiThread(new HideStatusRunnable(this));
    }

    final MessageFragment messageFragment;
}
