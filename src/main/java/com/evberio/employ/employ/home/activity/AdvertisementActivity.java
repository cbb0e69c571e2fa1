/*
 * Shows the advertisement screen for a fixed delay before moving on. If the shared XMPP client is
 * already logging in or connected, only a skip task is posted. Otherwise the activity binds to the
 * service, and onServiceReady starts automatic login and posts a finish task after the same delay.
 */
package com.evberio.employ.employ.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.XmppLoginActivity;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;

/**
 * 广告页
 */

public class AdvertisementActivity extends XmppLoginActivity {

    /**
     * Delay in milliseconds used by both delayed tasks, so either path waits 3000 ms.
     */
    private final int delayMillis = 3000;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so every activity tracked by ActivityManager is closed
        // before any base-class setup of this screen.
        ActivityManager.getInstance().finishAll();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement_activity);
        XmppManager xmpp = XmppManager2.getInstance().getClient();

        // A login in progress or an open connection counts as ready, so no new bind or login is
        // started.
        if (xmpp.isLoggingIn() || xmpp.getConnectionManager().isConnected()) {
            handler.postDelayed(new AdvertisementSkipTask(this),delayMillis);
        } else {
            bindToService();
        }

    }
    
    public final void enterMain() {
        startMainActivity();
    }

    @Override
    public final void onLoginFailure() {
    }

    @Override
    public final void onLoginSuccess() {
    }

    @Override
    protected final void onServiceReady() {
        loginAuto();
        handler.postDelayed(new AdvertisementFinishTask(this), delayMillis);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the user cannot leave this screen while it
        // waits.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
