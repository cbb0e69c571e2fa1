/*
 * Chat conversation screen. initChat, run on create and on every new intent, builds the message
 * list, the input area and their listeners. It then starts LoadHistoryTask, which queries stored
 * messages off the UI thread and prepends each page to the list. Sent, saved and receipt events
 * arrive through the base-class hooks and update the adapter without moving the scroll position
 * unless the view should follow. A share passed in the intent is sent once the first history load
 * finishes. The state listener added in initChat is removed in onDestroy.
 */
package com.evberio.communication.communication.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.evberio.common.utils.ForegroundUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.KeyboardLayout;
import com.evberio.communication.R;
import com.evberio.communication.biz.xmpp.MessageStateManager;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.communication.adapter.ChatMsgAdapter;
import com.evberio.communication.communication.view.SendMessageView;
import com.evberio.communication.entity.net.ShareMessageInfo;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.view.pullrefresh.RefreshListView;
import com.evberio.xmpp.packet.Receipt;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.jivesoftware.smack.util.StringUtils;

/**
 * 消息界面
 * 
 */
public class ChatUiActivity extends ChatBaseActivity {

    /**
     * 系统账号初始化信息
     */
    private final String welcomeText = "<text>您好！示例客服为您服务。</text>";

    protected ChatMsgAdapter adapter;
    protected ActionbarView actionBar;

    RefreshListView msgListView;

    SendMessageView sendView;

    /**
     * Non-null only while a history load is pending. onPostExecute sets it back to null, and
     * initChat starts a load only when it is null and loading is false.
     */
    LoadHistoryTask historyTask;

    /**
     * Taken from the EXTRA_LOAD_MODE extra, -1 when absent. The value 1 makes onDestroy call
     * markRead.
     */
    private int loadMode;
    /**
     * Total stored messages for this chat, refreshed on every load. Paging stops once the adapter
     * holds this many.
     */
    private int messageCount;

    /**
     * True until the first load completes. It chooses the jump to the newest rows over keeping the
     * position, skips the 300 ms pause, and allows the share to be sent.
     */
    private boolean initialLoad = true;
    /**
     * Set at the start of loadMessages on the background thread and cleared in onPostExecute.
     * onDestroy cancels the task only while it is true.
     */
    boolean loading = false;
    private KeyboardLayout keyboardLayout;
    /**
     * Pixel offset used to keep the old top row in place when older messages are prepended. This
     * class only reads it.
     */
    int headerOffset;

    /**
     * Content to share, from EXTRA_SHARE_MESSAGE. It is cleared after sending only when it carries
     * no share words.
     */
    private ShareMessageInfo shareInfo;

    /**
     * Each listener is built once per activity and given this activity, so a repeated initChat
     * reattaches the same instances.
     */
    private KeyboardLayout.OnKeyboardListener keyboardListener = new KeyboardCallback(this);
    private SendMessageView.OnSendMessageListener sendListener = new ChatSendListener(this);
    private RefreshListView.OnRefreshListener refreshListener = new ChatRefreshListener(this);
    private ChatMsgAdapter.OnItemViewClickListener itemClickListener = new ChatItemClickListener(this);
    private MessageStateManager.StateListener xmppListener = new ChatMessageReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commu_chat_ui_activity);
        initChat();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initChat();
    }

    /**
     * Builds a new adapter each time it runs, so the list restarts empty and the next history load
     * starts from offset 0.
     */
    private void initChat() {
        initialLoad = true;
        loadMode = getIntent().getIntExtra("EXTRA_LOAD_MODE", -1);
        actionBar = (ActionbarView) findViewById(R.id.commu_action_bar);

        keyboardLayout = (KeyboardLayout) findViewById(R.id.commu_chat_layout);
        keyboardLayout.setOnKeyboardListener(keyboardListener);

        // 消息列表
        msgListView = (RefreshListView) findViewById(R.id.commu_chat_msg_list);
        msgListView.setEnableRefresh(true);
        adapter = new ChatMsgAdapter(msgListView, this);
        adapter.setUser(chatUser);
        adapter.setAppId(appId);
        msgListView.setAdapter(adapter);
        adapter.setChatInfo(chatType, currentUserId, String.valueOf(chatObjectId), personalInfo);

        msgListView.setOnRefreshListener(refreshListener);

        // 发送消息区域
        sendView = (SendMessageView) findViewById(R.id.commu_send_msg);
        sendView.setOnSendMessageListener(sendListener);
        sendView.configureRecordPath(chatType, String.valueOf(chatObjectId));

        // A load already under way, for example when a new intent arrives mid-load, is not started
        // a second time.
        if (historyTask == null && !loading) {
            historyTask = new LoadHistoryTask();
            historyTask.execute();
        }
        msgListView.setOnTouchListener(new ChatTouchListener(this));

        adapter.setOnItemViewClickListener(itemClickListener);

        MessageStateManager.getInstance().addStateListener(xmppListener);

        Serializable share = getIntent().getSerializableExtra("EXTRA_SHARE_MESSAGE");
        if (share != null) {
            shareInfo = (ShareMessageInfo) share;
            if (null != this.chatUser) {
                // The title is the chat name, or the nickname when the chat name is empty. For a
                // group it is the group name or its temporary name. With neither a user nor a
                // group the title is not set.
                String title = StringUtils2.isEmpty(chatUser.chatName) ? chatUser.nickName : chatUser.chatName;
                adapter.setTitle(title);
            } else if (null != this.group) {
                String title = StringUtils2.isEmpty(group.mucName) ? group.mucTempName : group.mucName;
                adapter.setTitle(title);
            }
        }

    }

    @Override
    protected final void onMessageSent(ChatMessageBean bean) {
        // The offset is saved before appending. When appendMessage returns true, the list jumps to
        // the end to show the new row. Otherwise the saved offset is restored.
        int y = msgListView.getScrollY(); // 当前滚动条的位置
        if (adapter.appendMessage(bean)) {
            msgListView.setSelection(adapter.getCount() + 1);
        } else {
            msgListView.scrollTo(msgListView.getScrollX(), y);
        }
    }

    @Override
    protected final void onMessageSaved(ChatMessageBean bean) {
        try {
            int y = msgListView.getScrollY(); // 当前滚动条的位置
            // Read before appending and compared with the count after it. Only when they are equal
            // does the view follow to the newest message. Otherwise the earlier scroll offset is
            // put back.
            int can = msgListView.getLastVisiblePosition();
            adapter.appendMessage(bean);
            if (can == adapter.getCount()) {
                msgListView.setSelection(adapter.getCount() + 1);
            } else {
                msgListView.scrollTo(msgListView.getScrollX(), y);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The adapter is paused before the base class. Any open panels of the input area are
        // closed, and sendView is checked because onDestroy sets it to null.
        adapter.onPause();
        super.onPause();
        if (sendView != null) {
            sendView.hidePanels();
        }
    }

    @Override
    protected void onDestroy() {
        // The state listener is removed before anything else is released. A load still running is
        // cancelled, and the input view is cleared and dropped last.
        MessageStateManager.getInstance().removeStateListener(xmppListener);
        super.onDestroy();
        if (1 == loadMode) {
            markRead();
        }
        if (historyTask != null && loading) {
            historyTask.cancel(true);
        }
        // This static call clears ORMLite's object caches for every DAO in the process, not only
        // this chat's.
        BaseDaoImpl.clearAllInternalObjectCaches();
        adapter.onDestroy();
        sendView.clearInputMethod();
        sendView = null;
    }

    @Override
    protected void onResume() {
        adapter.onResume();
        super.onResume();
    }

    public void markRead() {

    }

    @Override
    protected void finalize() throws Throwable {
        // Repeats the listener removal from onDestroy, so on a normal lifecycle the removal runs
        // twice.
        MessageStateManager.getInstance().removeStateListener(xmppListener);
        super.finalize();
    }

    @Override
    protected final void onReceiptReceived(ChatMessageBean bean, Receipt receipt) {
        // A displayed receipt in chat type 0 marks messages read as a whole. Any other receipt
        // refreshes only the given message. The offset saved first is restored afterwards, so the
        // update does not move the list.
        int y = msgListView.getScrollY(); // 当前滚动条的位置
        if (chatType == 0 && receipt != null && Receipt.ReceiptType.displayed.equals(receipt.getReceiptType())) {
            adapter.updateReadStatus();
        } else {
            adapter.updateMessage(bean);
        }
        msgListView.scrollTo(msgListView.getScrollX(), y);
    }

    /**
     * 加载消息记录
     * 
     * 
     */
    final class LoadHistoryTask extends AsyncTask<Void, Void, List<ChatMessageBean>> {

        /**
         * Runs on the background thread. It counts all stored messages for this chat and fetches
         * the next page, using the adapter's current row count as the offset into the stored
         * messages. Every load after the first pauses 300 ms before returning.
         */
        private List<ChatMessageBean> loadMessages() {
            loading = true;
            List<ChatMessageBean> result = null;
            String chatId = String.valueOf(chatObjectId);
            messageCount = (int) messageDao.countMessages(messagePrefix, chatId);
            result = messageDao.loadMessagesSince(messagePrefix, chatId, (long) adapter.getCount());
            if (!initialLoad) {
                try {
                    Thread.sleep(300);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return result;
        }

        @Override
        protected final List<ChatMessageBean> doInBackground(Void... params) {
            return loadMessages();
        }

        @Override
        protected final void onPostExecute(List<ChatMessageBean> result) {
            super.onPostExecute(result);
            msgListView.onRefreshComplete();

            if (result != null && !result.isEmpty()) {
                // The DAO's order is reversed before the page is inserted at index 0.
                Collections.reverse(result); // 倒序
                adapter.insertMessage(result, 0);
                if (initialLoad) {
                    msgListView.setSelection(result.size());
                } else {
                    // Later loads keep the previously top row in view. For example, 20 new rows
                    // measuring 1500 px with headerOffset 40 give offset -1460, so row 21 is
                    // placed at -1460 plus the header height. This is skipped when the adapter
                    // held nothing before.
                    int count = result.size();
                    if (count < adapter.getCount()) {
                        int offset = headerOffset - ForegroundUtil.measureItemsHeight(count, msgListView, adapter);
                        msgListView.setSelectionFromTop(count + 1, offset + msgListView.getHeaderHeight());
                    }
                }
            } else {
                // 初始化完成后插入欢迎信息
                if (chatUser != null && chatUser.type == ChatUserBean.UserType.system.getValue()) {
                    ChatMessageBean bean = new ChatMessageBean();
                    bean.from = chatUser.userId;
                    bean.sendTime = System.currentTimeMillis();
                    bean.packetId = "1314520_110";
                    bean.type = ChatMessageBean.MessageType.text.getValue();
                    bean.isDelivered = 2;
                    bean.msgData = welcomeText;

                    // 插入到消息数据库中
                    try {
                        // A save failure is only printed, and the welcome text is still shown.
                        messageDao.saveMessage(messagePrefix, new StringBuilder(String.valueOf(chatUser.userId)).toString(), bean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    onMessageSaved(bean);
                }
            }
            // Runs only on the first load. The share goes out as one message of the share's own
            // type, whose body lists the fields that are set.
            if (initialLoad && shareInfo != null) {

                ChatMessageBean bean = new ChatMessageBean();

                bean.type = shareInfo.getType();

                ShareMessageInfo info = shareInfo;
                String data;
                if (info == null) {
                    data = "";
                } else {
                    // Each field is optional. Null fields are left out and values are XML-escaped,
                    // e.g. title "A&B" becomes <shareTitle>A&amp;B</shareTitle>.
                    StringBuffer buffer = new StringBuffer();
                    if (info.getShareTitle() != null) {
                        buffer.append("<shareTitle>" + StringUtils.escapeForXML(info.getShareTitle()) + "</shareTitle>");
                    }
                    if (info.getShareId() != null) {
                        buffer.append("<shareId>" + StringUtils.escapeForXML(info.getShareId()) + "</shareId>");
                    }
                    if (info.getImageUrl() != null) {
                        buffer.append("<imageUrl>" + StringUtils.escapeForXML(info.getImageUrl()) + "</imageUrl>");
                    }
                    if (info.getShareContent() != null) {
                        buffer.append("<shareContent>" + StringUtils.escapeForXML(info.getShareContent())
                                + "</shareContent>");
                    }
                    data = buffer.toString();
                }
                bean.msgData = data;
                sendMessage(bean);

                // Without share words the pending share is dropped. With them, a second text
                // message carries the words, and shareInfo stays set.
                if (StringUtils2.isEmpty(shareInfo.getShareWords())) {
                    shareInfo = null;
                } else {
                    ChatMessageBean beanText = new ChatMessageBean();
                    beanText.type = ChatMessageBean.MessageType.text.getValue();

                    beanText.msgData = ChatMessageXml.buildMessageXml(beanText.type
                            , shareInfo.getShareWords());

                    sendMessage(beanText);
                }
            }
            initialLoad = false;
            // Refresh is turned off once every stored message is shown or the list reaches 3000
            // rows. For example, 45 stored and 45 shown stops paging.
            if (adapter.getCount() >= messageCount || adapter.getCount() >= 3000) {
                msgListView.setEnableRefresh(false);
            }
            // These are cleared last, so initChat can start a new load only after this page is
            // fully applied.
            loading = false;
            historyTask = null;
        }

    }

}
