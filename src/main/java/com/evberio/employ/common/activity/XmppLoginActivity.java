/*
 * Base for screens that log in over the shared XMPP client. onCreate takes the client from
 * XmppManager2 and registers a LoginStateListener, which routes results to the abstract
 * onLoginSuccess and onLoginFailure; onDestroy removes that listener again. Subclasses may bind to
 * MainService through bindToService, and onServiceReady is called once the binding connects. login
 * stores the auto_login flag that MainService.onCreate reads.
 */
package com.evberio.employ.common.activity;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;

import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.employ.biz.service.MainService;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;

public abstract class XmppLoginActivity extends TrackFragmentActivity {

    protected XmppManager xmppConnection;

    /**
     * Set by bindToService, so that onDestroy unbinds only when a bind was requested.
     */
    private boolean bound = false;

    private ServiceConnection serviceConnection = new XmppServiceConnection(
            this);

    private XmppManager.LoginCallback connectionListener = new LoginStateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 创建Xmpp连接
        xmppConnection = XmppManager2.getInstance().getClient();
        xmppConnection.addLoginCallback(connectionListener);

    }

    protected final void bindToService() {
        // BIND_AUTO_CREATE creates MainService if it is not already running.
        bindService(new Intent(this, MainService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    /**
     * An empty hook, called from XmppServiceConnection.onServiceConnected; override it to act once
     * the service is bound.
     */
    protected void onServiceReady() {
    }

    public abstract void onLoginSuccess();

    public abstract void onLoginFailure();

    public final void loginAuto() {
        // The stored login's user id and password, as a login hands them over; with none stored
        // the password is null, and login() calls connect() instead of connectAndLogin().
        LoginInfo stored = UserInfoStore.getLoginInfo(this);
        login(String.valueOf(stored.getUserId()), stored.getPassword());
    }

    /**
     * Sets auto_login before connecting, so MainService reconnects on its next onCreate whether or
     * not this login succeeds. If either value is empty, the client only connects, and no user id
     * is saved. With both values present, the user id is stored as tem_userId and connectAndLogin
     * is used. The result arrives later through the registered login callback.
     */
    public final void login(String userId, String password) {
        // 自动登录
        PrefsBeanUtils.saveValue(this, "SHARE_TEMP_INFOS",
                "auto_login", true);
        if (StringUtils2.isEmpty(userId) || StringUtils2.isEmpty(password)) {
            xmppConnection.connect();
        } else {
            PrefsBeanUtils.saveValue(this, "SHARE_TEMP_INFOS",
                    "tem_userId", userId);
            xmppConnection.connectAndLogin(userId, password);
        }

    }

    public final void startMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        MainActivity.skipAdvertisement();
        intent.putExtra("CHECK_VERSION", true);
        intent.putExtra("EXTRA_LOGIN_NEW", false);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {

        // Any loading dialog is dismissed here, so that it does not outlive the activity.
        DialogUtil.dismissLoading();

        // 取消监听
        xmppConnection.removeLoginCallback(connectionListener);
        if (bound) {
            // Unbinding happens only after a bindToService call; the login callback is removed in
            // every case.
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }
}
