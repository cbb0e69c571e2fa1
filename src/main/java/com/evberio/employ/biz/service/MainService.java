/*
 * A long-running service that owns the shared XMPP client. onCreate initializes the XmppManager2
 * singleton with the configured host and port, and registers the close and status callbacks. It
 * then reconnects if auto login is set, and starts data loading on a background thread. onDestroy
 * disconnects, releases the database and the log, and then starts the service again. The needsInit
 * field is read and cleared by LoginInitCallback.
 */
package com.evberio.employ.biz.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.PrefsStore;
import com.evberio.communication.common.app.ServerConfig;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;

public class MainService extends Service {

    static final String TAG = MainService.class.getSimpleName();

    /**
     * LocalBinder declares no members, so a bound client gets no handle to the service;
     * XmppLoginActivity binds only to learn that the service is connected.
     */
    private IBinder binder = new LocalBinder();

    public final class LocalBinder extends Binder {
    }

    private XmppManager xmppConnection;

    /**
     * True until the first close callback has done the locator and handler setup; onDestroy sets
     * it back to true.
     */
    boolean needsInit = true;

    // 初始化数据
    private Runnable initRunnable = new InitDataRunnable(this);

    @Override
    public void onCreate() {
        super.onCreate();

        // The activities later read this same client through
        // XmppManager2.getInstance().getClient().
        xmppConnection = XmppManager2.initialize(getApplicationContext(),
                ServerConfig.host, ServerConfig.port, "im.server.example")
                .getClient();

        // The two listener fields are declared lower down, but their initializers run at
        // construction, so both are set before onCreate uses them.
        xmppConnection.setCloseCallback(connectionListener);
        xmppConnection.setStatusCallback(conflictListener);

        // Reconnects on creation only when the "auto_login" flag, which login() stores as true, is
        // set, with the stored login's user id and password; none stored (null password) logs in
        // anonymously, as connect() does.
        if (((PrefsStore.InstanceCache) null).getInstance("SHARE_TEMP_INFOS")
                .getBoolean(this, "auto_login")) {
            LoginInfo stored = UserInfoStore.getLoginInfo(this);
            xmppConnection.connectAndLogin(String.valueOf(stored.getUserId()), stored.getPassword());
        }

        // The thread is started and not kept, so nothing in the service waits for the emoji and
        // app data load to finish.
        new Thread(initRunnable).start();

    }

    // 开启start_stiky类型的服务，其中onStartCommand的返回值，决定了被杀死后是否会再次启动！
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, START_REDELIVER_INTENT, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        LogUtil.close();

        needsInit = true;

        try {
            // This is the same flag that ConflictCallback clears on a conflict; any exception here
            // is ignored, and the finally block still disconnects and releases.
            EmployApplication.getInstance().setFlag(true);
        } catch (Exception e1) {
        } finally {
            xmppConnection.disconnectAsync();
            DatabaseManager.release();
            LogUtil.rotate();
        }

        super.onDestroy();

        // Requests a new start right after teardown, so a stopped service comes back through a
        // fresh onCreate and reconnects if auto login is set.
        startService(new Intent(this, MainService.class));
    }

    /**
     * Both listeners hold this service so that their callbacks can use its resources and its
     * needsInit field.
     */
    private XmppManager.CloseCallback connectionListener = new LoginInitCallback(this);

    private XmppManager.StatusCodeCallback conflictListener = new ConflictCallback(this);

}
