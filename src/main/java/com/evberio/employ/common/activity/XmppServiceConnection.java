/*
 * Passes MainService's bind completion to XmppLoginActivity.onServiceReady; the IBinder is not
 * used, and a lost connection is ignored.
 */
package com.evberio.employ.common.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class XmppServiceConnection implements
        ServiceConnection {

    final XmppLoginActivity activity;

    XmppServiceConnection(XmppLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }

    @Override
    public final void onServiceConnected(ComponentName name,
            IBinder service) {
        activity.onServiceReady();
    }
}
