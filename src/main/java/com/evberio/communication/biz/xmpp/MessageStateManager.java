/*
 * Tracks sent packets until the server confirms them. watchPacket records a packet by id in
 * pendingPackets and starts a daemon MessageCheckThread when the manager is idle.
 * DeliveryReceiptListener removes an entry when a deliveredServer receipt arrives. The check
 * thread marks the stored message failed and tells StateListeners when a packet is still
 * unconfirmed after two checks. The idle flag and checkThread are changed only under this object's
 * monitor, so a new thread starts only after the previous one gives up the flag.
 */
package com.evberio.communication.biz.xmpp;

import android.util.Log;

import com.evberio.communication.biz.api.ChatMessageDao;
import com.evberio.communication.biz.registry.ServiceLocator;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.connection.ReceiptSender;
import com.evberio.xmpp.packet.GroupMessage;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;

public class MessageStateManager {

    private static volatile MessageStateManager instance;
    ChatMessageDao chatMessageDao;

    /**
     * Both receipt senders report to receiptListener; the one-to-one sender also takes the
     * non-groupchat filter.
     */
    private ReceiptSender<Message> messageCollector;
    private ReceiptSender<GroupMessage> groupCollector;

    /**
     * retryCount is the number of 30-second checks the packet has passed without a server receipt,
     * and MessageCheckThread is the one that raises it.
     */
    final class PendingPacket {

        public PendingPacket(Packet packet) {
            this.packet = packet;
        }

        int retryCount = 0;
        Packet packet;
    }

    /**
     * Keyed by packet id and concurrent, because watchPacket, the receipt listener and the check
     * thread all touch it from different threads.
     */
    Map<String, PendingPacket> pendingPackets = new ConcurrentHashMap<String, PendingPacket>();
    Thread checkThread;
    /**
     * true while no check thread is looping. It is volatile because the check thread reads it
     * outside the lock in its loop condition.
     */
    volatile boolean idle = true;
    static final String TAG = MessageStateManager.class.getSimpleName();

    public static MessageStateManager getInstance() {
        if (instance == null) {
            synchronized (MessageStateManager.class) {
                if (instance == null) {
                    instance = new MessageStateManager();
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so instances besides the getInstance one can exist, each with its
     * own pending map and thread. The DAO is read from ServiceLocator here, so it must be
     * registered first.
     */
    public MessageStateManager() {
        PacketFilter filter = new NonGroupChatFilter(this);

        this.chatMessageDao = ServiceLocator.getInstance().getChatMessageDao();

        this.messageCollector = new ReceiptSender<>(Message.class, filter);
        this.messageCollector.addDeliveryListener(receiptListener);

        this.groupCollector = new ReceiptSender<>(GroupMessage.class);
        this.groupCollector.addDeliveryListener(receiptListener);
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the
     * constructor registers it with both senders.
     */
    private DeliveryReceiptCallback receiptListener = new DeliveryReceiptListener(this);

    /**
     * Watching a packet id a second time keeps the first entry and its retry count. The entry is
     * stored before the lock is taken, so a running check thread can see it; the lock guards only
     * the idle check and thread start.
     */
    public final void watchPacket(Packet packet) {
        PendingPacket pendingPacket = this.pendingPackets.get(packet.getPacketID());
        if (pendingPacket == null) {
            pendingPacket = new PendingPacket(packet);
            this.pendingPackets.put(packet.getPacketID(), pendingPacket);
            Log.i(TAG, "add watch packet id : " + pendingPacket.packet.getPacketID());
        }

        synchronized (this) {
            if (idle) {
                // idle is cleared before the thread starts, so another caller entering this block
                // afterwards does not start a second thread.
                idle = false;
                checkThread = new MessageCheckThread(this);
                checkThread.setName("MessageStateManager main thread");
                // As a daemon, this thread does not keep the process alive.
                checkThread.setDaemon(true);
                checkThread.start();
            }
        }
    }

    /**
     * Copy-on-write, so listeners can be added or removed while the check thread is calling them.
     */
    Set<StateListener> stateListeners = new CopyOnWriteArraySet<>();

    public interface StateListener {
        void onMessageFailed(ChatMessageBean message);
    }

    public final void addStateListener(StateListener listener) {
        this.stateListeners.add(listener);
    }

    public final void removeStateListener(StateListener listener) {
        this.stateListeners.remove(listener);
    }
}
