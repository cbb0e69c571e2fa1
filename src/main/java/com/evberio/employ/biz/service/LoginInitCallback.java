/*
 * Runs when the XMPP client invokes the close callback that MainService registers. It first makes
 * sure the open database is the stored login user's database. Then, while MainService.needsInit is
 * true, it fills the ServiceLocator with the DAOs, the current-user provider, the chat callback
 * and the chat UI class. It also hands the AcceptMsgManager's processors to the HandlerRegistry.
 * needsInit is shared with MainService, which sets it back to true in onDestroy.
 */
package com.evberio.employ.biz.service;

import com.evberio.common.database.DatabaseManager;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.common.db.ChatMessageUtil;
import com.evberio.employ.biz.login.LoginPacketProvider;
import com.evberio.employ.biz.login.LoginResponseHandler;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.dao.ChatMessageServiceImpl;
import com.evberio.employ.dao.RecentMessageServiceImpl;
import com.evberio.employ.dao.WorkerUserDaoImpl;
import com.evberio.employ.employ.chat.ChatActivity;
import com.evberio.xmpp.connection.HandlerRegistry;
import com.evberio.xmpp.connection.XmppManager;
import com.evberio.xmpp.connection.XmppManager2;

final class LoginInitCallback implements XmppManager.CloseCallback {

    final MainService service;

    LoginInitCallback(MainService service) {
        this.service = service;
    }

    @Override
    public final void onClose() {
        LogUtil.init();
        // The database name is compared with the user id as a string; for example, user id 42
        // gives "42", and an empty or different name starts a switch.
        String userId = String.valueOf(UserInfoStore.getLoginInfo(service)
                .getUserId());
        /* 判断数据库是否已更新 */
        if (StringUtils2.isEmpty(DatabaseManager.getInstance()
                .getDbName())
                || !userId.equals(DatabaseManager.getInstance()
                        .getDbName())) {
            // The old database is released and the chat message helper closed before the new
            // user's database is set up, so the switch starts with none of the previous handles
            // open.
            DatabaseManager.release();
            ChatMessageUtil.close();
            UserDbSetup.initUserDatabase(service, userId);
        }
        // 初始化连接
        if (service.needsInit) {
            // This one-time setup runs only on the first close callback after needsInit was set to
            // true.
            ServiceLocator locator = ServiceLocator.getInstance();
            locator.setChatMessageDao(new ChatMessageServiceImpl());
            locator.setRecentDao(new RecentMessageServiceImpl());
            locator.setChatUserDao(new WorkerUserDaoImpl());
            locator.setCurrentUserProvider(new LoginPacketProvider());
            locator.setChatCallback(new LoginResponseHandler(service));
            locator.setChatUiClass(ChatActivity.class);

            // 初始化
            AcceptMsgManager acceptMsgManager = AcceptMsgManager
                    .getInstance(service,
                            XmppManager2
                                    .getInstance()
                                    .getClient().getConnectionManager());
            // Both handlers come from one AcceptMsgManager instance, built on the connection
            // manager of the XmppManager2 client.
            HandlerRegistry.getInstance().setMessageHandler(
                    acceptMsgManager.getGroupProcessor());
            HandlerRegistry.getInstance().setConnectionHandler(
                    acceptMsgManager.getFriendProcessor());
        }
        // The flag is cleared whether or not the setup ran, so later close callbacks only repeat
        // the database check.
        service.needsInit = false;
    }
}
