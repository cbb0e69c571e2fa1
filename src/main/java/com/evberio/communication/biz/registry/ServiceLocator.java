/*
 * Holds one process-wide set of pluggable collaborators that other classes read when they are
 * built: the message, recent and user DAOs, the current-user provider, the chat screen class and
 * the chat callback. The fields are plain and unsynchronized. IncomingMessageHandler,
 * AcceptMsgManager and MessageStateManager copy values out in their constructors, so every setter
 * must run before those objects are first created, or they keep null.
 */
package com.evberio.communication.biz.registry;

import com.evberio.communication.biz.api.ChatCallback;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.biz.api.CurrentUserProvider;
import com.evberio.communication.biz.api.GroupProvider;
import com.evberio.communication.biz.api.MessageRecentDao;
import com.evberio.communication.biz.xmpp.XmppService;
import com.evberio.communication.communication.activity.ChatUiActivity;

public class ServiceLocator {
    private static volatile ServiceLocator instance;

    /**
     * Double-checked locking. The volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each creating
     * one.
     */
    public static ServiceLocator getInstance() {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator();
                }
            }
        }
        return instance;
    }

    private ChatUserDao<?> chatUserDao;
    private ChatMessageDao chatMessageDao;
    private MessageRecentDao recentDao;

    public final void setChatMessageDao(ChatMessageDao dao) {
        this.chatMessageDao = dao;
    }
    public final ChatMessageDao getChatMessageDao() {
        return this.chatMessageDao;
    }

    public final void setRecentDao(MessageRecentDao dao) {
        this.recentDao = dao;
    }
    public final MessageRecentDao getRecentDao() {
        return this.recentDao;
    }

    public final void setChatUserDao(ChatUserDao<?> dao) {
        this.chatUserDao = dao;
    }
    public final ChatUserDao<?> getChatUserDao() { return this.chatUserDao; }

    private GroupProvider groupProvider;
    /**
     * AcceptMsgManager.GroupMessageProcessor checks this for null and skips the group lookup
     * entirely when it is.
     */
    public final GroupProvider getGroupProvider() {
        return groupProvider;
    }

    private CurrentUserProvider currentUserProvider;
    public final void setCurrentUserProvider(CurrentUserProvider provider) {
        this.currentUserProvider = provider;
    }
    public final CurrentUserProvider getCurrentUserProvider() { return currentUserProvider; }

    private XmppService xmppService;
    /**
     * AcceptMsgManager only tests this for null to decide whether a group message waits for a
     * GroupRetryCallback.
     */
    public final XmppService getXmppService() {
        return this.xmppService;
    }

    private Class<? extends ChatUiActivity> chatUiClass;
    public final void setChatUiClass(Class<? extends ChatUiActivity> cls) {
        this.chatUiClass = cls;
    }
    public final Class<? extends ChatUiActivity> getChatUiClass() {
        return chatUiClass;
    }

    private ChatCallback chatCallback;
    public final ChatCallback getChatCallback() {
        return this.chatCallback;
    }
    public final void setChatCallback(ChatCallback callback) {
        this.chatCallback = callback;
    }
}
