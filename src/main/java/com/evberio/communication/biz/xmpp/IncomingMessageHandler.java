/*
 * Saves one incoming chat packet and alerts the user. handleMessage first resolves the sender from
 * the packet's from extension and parses the message. It then passes certification messages to the
 * ChatCallback, stores the message, and vibrates, plays a sound or posts a notification. Finally
 * it copies sender details onto the recent entry. The DAOs, callback and chat screen class are
 * copied from ServiceLocator once at construction, so they must be registered before this handler
 * is built.
 */
package com.evberio.communication.biz.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.evberio.common.utils.ForegroundUtil;
import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.common.utils.StringUtils2;
import com.evberio.communication.R;
import com.evberio.communication.biz.api.ChatCallback;
import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.ChatUserDao;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.codec.MessageNotifier;
import com.evberio.communication.communication.activity.ChatUiActivity;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.FromExtension;
import com.evberio.xmpp.packet.GroupMessage;

import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;

public final class IncomingMessageHandler {
    private Vibrator vibrator;

    private ChatMessageDao chatMessageDao;
    private ChatUserDao<?> chatUserDao;
    private ChatCallback callback;

    private Context context;

    public IncomingMessageHandler(Context context) {
        this.context = context;
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        ServiceLocator locator = ServiceLocator.getInstance();
        if (chatMessageDao == null) {
            chatMessageDao = locator.getChatMessageDao();
        }
        if (chatUserDao == null) {
            chatUserDao = locator.getChatUserDao();
        }

        if (callback == null) {
            callback = locator.getChatCallback();
        }
        this.chatUiClass = locator.getChatUiClass();
    }

    private Class<? extends ChatUiActivity> chatUiClass;

    /**
     * Returns a two-slot array. Index 0 holds the recent entry only when the packet had a from
     * extension and is null otherwise; index 1 always holds the parsed message. prefix picks the
     * table, and chatType is used only in the notification intent.
     */
    public final Object[] handleMessage(Packet packet, String from, String realBody, String prefix, int chatType) throws Exception {
        Object[] handleResult = new Object[2];

        // The extension is found by element "from" in namespace "evberio.com:xmpp:from", and
        // whatever is found must be a FromExtension or the cast throws. Without it, chatUser stays
        // null and the notification shows no name.
        PacketExtension fromExt = packet.getExtension("from", "evberio.com:xmpp:from");
        ChatUserBean chatUser = null;
        FromExtension fromEx = null;
        if (fromExt != null) {
            fromEx = (FromExtension) fromExt;
            chatUser = chatUserDao.findUserByPacket(fromEx);
        }

        // handle message
        ChatMessageBean chatMessage = ChatMessageXml.parseChatMessage(packet, from, realBody);
        // Group packets are stored and alerted under the group id; all others use the from
        // argument.
        String chatIdString = from;
        if (packet instanceof GroupMessage) {
            chatIdString = ((GroupMessage) packet).getGroup();
        }
        // A ChatCallback must be registered whenever certification messages can arrive, because it
        // is called without a null check and before the message is saved.
        if (chatMessage.type == ChatMessageBean.MessageType.certification.getValue()) {
            callback.onResult(chatMessage.msgData);
        }
        MessageRecentBean recent = chatMessageDao.saveMessage(prefix, chatIdString, chatMessage);

        // The alert depends on the login type and on whether the chat id equals the last sync time
        // as text. With login type 0 or 1 and a match, the device vibrates once for 60 ms after no
        // delay. Otherwise a foreground app plays the message sound through playThrottled with
        // 2000, and a background app posts a notification.
        int userLoginType = PersonalInfoHolder.getLoginType();
        long userSyncTime = PersonalInfoHolder.getLastSyncTime();
        if (userLoginType == 0 && chatIdString.equals(String.valueOf(userSyncTime))) {
            vibrator.vibrate(new long[]{0L, 60L}, -1);
        } else if (1 == userLoginType && chatIdString.equals(String.valueOf(userSyncTime))) {
            vibrator.vibrate(new long[]{0L, 60L}, -1);
        } else if (ForegroundUtil.isAppOnForeground(context)) {
            SoundEffectPlayer.getInstance(context).playThrottled(R.raw.message, 2000);
        } else {
            try {
                String name = null;
                if (chatUser != null) {
                    // The display name prefers chatName and falls back to nickName when chatName
                    // is empty.
                    name = StringUtils2.isEmpty(chatUser.chatName) ? chatUser.nickName : chatUser.chatName;
                }

                String contentTxt = recent.earlyMsg;
                // For session type 200 the text is prefixed with the sender's name. For example,
                // name "Sam" and earlyMsg "hi" give "Sam:hi"; with no chat user, the prefix is the
                // text "null".
                if (200 == recent.sessionType) {
                    contentTxt = new StringBuilder(String.valueOf(name)).append(":").append(recent.earlyMsg).toString();
                }

                // The intent extras carry load mode 1, the chat id string and the chat type to the
                // chat screen class.
                Intent config = new Intent();
                config.putExtra("EXTRA_LOAD_MODE", 1);
                config.putExtra("EXTRA_CHATOBJID", chatIdString);
                config.putExtra("EXTRA_CHATTYPE", chatType);
                // The icon is found by the name ic_launcher among the app's drawables;
                // getIdentifier returns 0 when there is none.
                int iconId = context.getResources().getIdentifier("ic_launcher", "drawable", context.getPackageName());
                MessageNotifier.show(context, iconId, recent.title, contentTxt, chatUiClass, config);
            } catch (Exception e) {
                // Notification failures are printed and do not stop the recent entry from being
                // filled in and returned.
                e.printStackTrace();
            }
        }

        // recent must be non-null when a from extension is present, since its fields are set here
        // without a check.
        if (fromEx != null) {
            recent.headUrl = fromEx.getHeadUrl();
            recent.gender = fromEx.getGender();
            recent.age = fromEx.getAge();
            recent.appId = fromEx.getAppId();
            recent.authenticated = fromEx.getAuthenticated();
            handleResult[0] = recent;
        }
        handleResult[1] = chatMessage;
        return handleResult;
    }
}
