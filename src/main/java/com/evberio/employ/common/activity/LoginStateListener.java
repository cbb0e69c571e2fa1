/*
 * Forwards the XMPP client's login result to the owning activity, calling onLoginSuccess for true
 * and onLoginFailure for false.
 */
package com.evberio.employ.common.activity;

import com.evberio.xmpp.connection.XmppManager;

final class LoginStateListener implements XmppManager.LoginCallback {

    final XmppLoginActivity activity;

    LoginStateListener(XmppLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLogin(boolean state) {
        if (state) {
            activity.onLoginSuccess();
        } else {
            activity.onLoginFailure();
        }
    }
}
