/*
 * Turns incoming XMPP chat traffic into stored messages and listener events. One handler takes
 * one-to-one messages and one takes group messages; both pass each packet to a shared
 * IncomingMessageHandler, which saves it and returns the recent entry and message. The results
 * then go to every MessageListener, with chat type 0 for one-to-one and 1 for group chats.
 * Delivery receipts update or delete stored rows through ChatMessageDao, and handleReceipt answers
 * a receipt of type set with a deliveredTarget receipt. The static listener set is shared by every
 * instance.
 */
package com.evberio.communication.biz.xmpp;

import android.content.Context;
import android.util.Log;

import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.api.GroupProvider;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.common.app.PersonalInfoHolder;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.GroupBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.packet.GroupMessage;
import com.evberio.xmpp.packet.Receipt;
import com.evberio.xmpp.receipt.AbstractMessageReceiptHandler;
import com.evberio.xmpp.receipt.AbstractReceiptHandler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class AcceptMsgManager {
    private static volatile AcceptMsgManager instance;
    private ChatMessageDao chatMessageDao;

    private FriendMessageProcessor friendProcessor;
    private GroupMessageProcessor groupProcessor;
    IncomingMessageHandler messageHandler;

    /**
     * The set is static and copy-on-write, so one set serves both processors and
     * GroupRetryCallback. A listener added or removed during dispatch does not disturb the loop in
     * progress, which keeps iterating its old snapshot.
     */
    static Set<MessageListener> listeners = new CopyOnWriteArraySet<>();
    /**
     * This monitor is shared: GroupMessageProcessor waits on it and GroupRetryCallback calls
     * notifyAll on it.
     */
    final Object lock = new Object();

    /**
     * Only the first call's context and session are used; every later call returns that instance
     * whatever it is passed.
     */
    public static AcceptMsgManager getInstance(Context context, XmppSession session) {
        if (instance == null) {
            synchronized (AcceptMsgManager.class) {
                if (instance == null) {
                    instance = new AcceptMsgManager(context, session);
                }
            }
        }
        return instance;
    }

    private AcceptMsgManager(Context context, XmppSession session) {
        this.messageHandler = new IncomingMessageHandler(context);
        // The DAO is read from ServiceLocator once here, so it must be registered before the first
        // getInstance call.
        this.chatMessageDao = ServiceLocator.getInstance().getChatMessageDao();
        this.friendProcessor = new FriendMessageProcessor(session);
        this.groupProcessor = new GroupMessageProcessor(session);
    }

    public final AbstractMessageReceiptHandler getFriendProcessor() {
        return this.friendProcessor;
    }

    public final AbstractReceiptHandler getGroupProcessor() {
        return this.groupProcessor;
    }

    private final class FriendMessageProcessor extends AbstractMessageReceiptHandler {
        @Override
        protected final void onMessage(final String fromId, Message packet) {
            try {
                // Passes the sender id, the body and the "friend_msg_" prefix with chat type 0.
                // The result holds the recent entry at index 0, which is null when the packet had
                // no sender extension, and the saved message at index 1.
                Object[] handleResult = messageHandler.handleMessage(packet, fromId, packet.getBody(), "friend_msg_", 0);

                MessageRecentBean recent = (MessageRecentBean) handleResult[0];
                ChatMessageBean chatMessage = (ChatMessageBean) handleResult[1];

                String from = fromId;
                String realBody = packet.getBody();
                int chatType = 0;
                Packet received = packet;
                // A packet that is actually a GroupMessage is reported under its group id with
                // chat type 1. For example, a GroupMessage for group "42" reaches listeners as
                // chatId 42, not as the sender id.
                if (received instanceof GroupMessage) {
                    from = ((GroupMessage) received).getGroup();
                    chatType = 1;
                }

                // from must be decimal digits for Long.parseLong. Otherwise the exception is
                // caught below and listeners not yet called are skipped.
                for (MessageListener listener : listeners) {
                    if (recent == null) {
                        listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, null);
                    } else {
                        listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, recent);
                    }
                }
            } catch (Exception e) {
                // Save or dispatch failures are printed and swallowed, so the caller never sees
                // them.
                e.printStackTrace();
            }
        }

        public FriendMessageProcessor(XmppSession session) { super(session); }

        @Override
        protected final void onFailureReceipt(String successUser, Packet packet, Receipt receipt) {
            // Failure receipts go to the shared handleReceipt, which acts only on receipts of type
            // set.
            handleReceipt(successUser, packet, receipt);
        }
        @Override
        protected final void onDeliveryReceipt(String type, Packet packet, Receipt receipt) {
            try {
                if (receipt == null) return;
                // The table prefix follows the packet class: a Message packet means "friend_msg_",
                // and any other packet type means "group_msg_". A null receipt leaves the method
                // before this point.
                String dbPrefix;
                if (packet instanceof Message) {
                    dbPrefix = "friend_msg_";
                } else {
                    dbPrefix = "group_msg_";
                }

                String target = type;
                int chatType = 0;
                // For a GroupMessage the row is looked up by its group id with chat type 1;
                // otherwise the type argument serves as the chat id.
                if (packet instanceof GroupMessage) {
                    target = ((GroupMessage) packet).getGroup();
                    chatType = 1;
                }

                // A displayed receipt in a one-to-one chat calls deleteMessages with the app's
                // preference prefix as the packet-id argument. It then tells listeners with a null
                // message and returns without looking up a single row.
                if (chatType == 0 && Receipt.ReceiptType.displayed.equals(receipt.getReceiptType())) {
                    chatMessageDao.deleteMessages(dbPrefix, target, CommunicationApplication.getInstance().getPrefPrefix());
                    for (MessageListener listener : listeners) {
                        listener.onReceiptUpdated(0, Long.parseLong(target), null, receipt);
                    }
                    return;
                }

                // Other receipts change the stored message with the matching packet id. An unknown
                // packet id changes nothing and notifies no listener.
                ChatMessageBean chatMessage = chatMessageDao.findMessage(dbPrefix, target, receipt.getPacketId());
                if (chatMessage != null) {
                    // sendFailCode is cleared before the receipt is applied. The row is written
                    // back only for a group chat or for a receipt that is not displayed.
                    chatMessage.sendFailCode = 0;
                    ChatMessageXml.applyReceipt(chatMessage, receipt);
                    if (chatType != 0 || !Receipt.ReceiptType.displayed.equals(receipt.getReceiptType())) {
                        chatMessageDao.updateMessage(dbPrefix, target, chatMessage);
                    }
                    for (MessageListener listener : listeners) {
                        listener.onReceiptUpdated(chatType, Long.parseLong(target), chatMessage, receipt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Package-private so that GroupRetryCallback can reach the manager's handler and lock through
     * it.
     */
    final class GroupMessageProcessor extends AbstractReceiptHandler {
        // outer manager, used by GroupRetryCallback
        final AcceptMsgManager manager = AcceptMsgManager.this;

        @Override // AbstractReceiptHandler
        protected final void onReceiptPacket(String successUser, GroupMessage packet) {
            GroupBean group;
            try {
                String to = packet.getGroup();
                GroupProvider groupProvider = ServiceLocator.getInstance().getGroupProvider();
                if (groupProvider != null) {
                    // A group id that is not decimal digits throws here, before any lookup, and is
                    // printed by the catch below.
                    long toId = Long.parseLong(to);
                    group = groupProvider.getGroup();
                    if (group == null) {
                        GroupRetryCallback callback = null;
                        synchronized (lock) {
                            XmppService xmppService = ServiceLocator.getInstance().getXmppService();
                            if (xmppService != null) {
                                CommunicationApplication.getInstance();
                                Long.parseLong(to);
                                callback = new GroupRetryCallback(this, packet, successUser);
                                // wait releases lock while blocked, and it resumes on a notifyAll
                                // from GroupRetryCallback.onResponse or after 10 seconds,
                                // whichever comes first.
                                lock.wait(10000L);
                                return;
                            }
                        }
                    }
                }
                // When no provider is registered, or when a group was found, the message is saved
                // under "group_msg_" with chat type 1.
                Object[] handleResult = messageHandler.handleMessage(packet, successUser, packet.getBody(), "group_msg_", 1);

                MessageRecentBean recent = (MessageRecentBean) handleResult[0];
                ChatMessageBean chatMessage = (ChatMessageBean) handleResult[1];

                String from = successUser;
                String realBody = packet.getBody();
                int chatType = 0;
                // packet is declared as GroupMessage, so listeners get its group id and chat type
                // 1.
                if (packet instanceof GroupMessage) {
                    from = packet.getGroup();
                    chatType = 1;
                }

                for (MessageListener listener : listeners) {
                    if (recent == null) {
                        listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, null);
                    } else {
                        listener.onMessageSaved(chatType, Long.parseLong(from), chatMessage, recent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        public GroupMessageProcessor(XmppSession session) { super(session); }

        @Override // AbstractReceiptHandler
        protected final void onFailureReceipt(String successUser, Packet packet, Receipt receipt) {
            // Same routing as the friend processor: only receipts of type set produce a reply.
            handleReceipt(successUser, packet, receipt);
        }
        @Override // AbstractReceiptHandler
        protected final void onDeliveryReceipt(String type, Packet packet, Receipt receipt) {
            try {
                if (receipt == null) return;
                String dbPrefix;
                if (packet instanceof Message) {
                    dbPrefix = "friend_msg_";
                } else {
                    dbPrefix = "group_msg_";
                }

                String target = type;
                int chatType = 0;
                if (packet instanceof GroupMessage) {
                    target = ((GroupMessage) packet).getGroup();
                    chatType = 1;
                }

                if (chatType == 0 && Receipt.ReceiptType.displayed.equals(receipt.getReceiptType())) {
                    chatMessageDao.deleteMessages(dbPrefix, target, CommunicationApplication.getInstance().getPrefPrefix());
                    for (MessageListener listener : listeners) {
                        listener.onReceiptUpdated(0, Long.parseLong(target), null, receipt);
                    }
                    return;
                }

                ChatMessageBean chatMessage = chatMessageDao.findMessage(dbPrefix, target, receipt.getPacketId());
                if (chatMessage != null) {
                    chatMessage.sendFailCode = 0;
                    ChatMessageXml.applyReceipt(chatMessage, receipt);
                    if (chatType != 0 || !Receipt.ReceiptType.displayed.equals(receipt.getReceiptType())) {
                        chatMessageDao.updateMessage(dbPrefix, target, chatMessage);
                    }
                    for (MessageListener listener : listeners) {
                        listener.onReceiptUpdated(chatType, Long.parseLong(target), chatMessage, receipt);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Answers a receipt of type set with a deliveredTarget receipt that carries the same packet
     * id, time, server id and subjoin. Other receipt types do nothing. A null receipt throws
     * inside the try and is only printed.
     */
    public final void handleReceipt(String successUser, Packet packet, Receipt receipt) {
        try {
            if ((packet instanceof Message) && Receipt.ReceiptType.set.equals(receipt.getReceiptType())) {
                // successUser is compared with the last sync time as text. For example, a sync
                // time of 123 matches only "123", and a match means no reply is sent for that
                // one-to-one message.
                if (successUser.equals(String.valueOf(PersonalInfoHolder.getLastSyncTime()))) return;
                Message message = (Message) packet;
                // The friend reply goes through the friend handler's sender, with an empty first
                // argument and the original message type as text.
                this.friendProcessor.getSender().sendDeliveryReceipt(
                        "", message.getType().toString(), receipt.getPacketId(), Receipt.ReceiptType.deliveredTarget,
                        receipt.getTime(), receipt.getServerId(), receipt.getSubjoin()
                );
            } else if ((packet instanceof GroupMessage) && Receipt.ReceiptType.set.equals(receipt.getReceiptType())) {
                GroupMessage message = (GroupMessage) packet;
                // The group reply is a new GroupMessage with the original packet id and group, no
                // body and request type "3". It is paired with a fresh Receipt whose type is
                // deliveredTarget.
                GroupMessage deliveryMsg = new GroupMessage();
                deliveryMsg.setPacketID(message.getPacketID());
                deliveryMsg.setBody(null);
                deliveryMsg.setGroup(message.getGroup());
                deliveryMsg.setRequestType("3");

                Receipt r = new Receipt();
                r.setPacketId(receipt.getPacketId());
                r.setReceiptType(Receipt.ReceiptType.deliveredTarget);
                r.setTime(receipt.getTime());
                r.setServerId(receipt.getServerId());
                r.setSubjoin(receipt.getSubjoin());
                this.groupProcessor.getSender().sendReceipt(deliveryMsg, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * chatType is 0 for one-to-one chats and 1 for group chats, and chatId is the peer or group id
     * parsed as a long. onMessageSaved gets a null recent entry when the packet had no sender
     * extension. onReceiptUpdated gets a null message after a one-to-one displayed receipt.
     */
    public interface MessageListener {
        void onMessageSaved(int chatType, long chatId, ChatMessageBean chatMessage, MessageRecentBean recent);
        void onReceiptUpdated(int chatType, long chatId, ChatMessageBean chatMessage, Receipt receipt);
    }

    /**
     * The listener store is a set, so adding the same listener twice registers it once. Additions
     * take effect from the next dispatch.
     */
    public static void addListener(MessageListener listener) {
        listeners.add(listener);
        Log.i("AcceptMsgManager", "after add messageProcesses size = " + listeners.size());
    }
    public static void removeListener(MessageListener listener) {
        listeners.remove(listener);
        Log.i("AcceptMsgManager", "after remove messageProcesses size = " + listeners.size());
    }
}
