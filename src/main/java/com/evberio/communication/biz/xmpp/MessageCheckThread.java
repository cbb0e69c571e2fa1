/*
 * Runs a background loop that times out sent packets still waiting for a server receipt. Every 30
 * seconds it raises the retry count of each pending entry, and an entry that reaches 2 is removed.
 * If that entry was a one-to-one or group message whose stored row has isSend 0, the row gets
 * FAILCODE_NOT_RECEIPT and every StateListener is told. The loop keeps going while packets are
 * pending and this is still the manager's current check thread.
 */
package com.evberio.communication.biz.xmpp;

import android.util.Log;

import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.packet.GroupMessage;

import java.util.Iterator;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;

final class MessageCheckThread extends Thread {
    final MessageStateManager manager;

    MessageCheckThread(MessageStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        boolean stopped = false;
        do {
            try {
                try {
                    // An interrupt ends the thread for good: stopped is set, so the hand-off below
                    // marks the manager idle instead of looping again.
                    Thread.sleep(30000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    stopped = true;
                    break;
                }
                Iterator<MessageStateManager.PendingPacket> packets = manager.pendingPackets.values().iterator();
                while (packets.hasNext()) {
                    MessageStateManager.PendingPacket pendingPacket = packets.next();
                    // With a 30-second sleep and a limit of 2, a packet fails 30 to 60 seconds
                    // after it is watched. For example, a packet watched 10 s into a sleep is
                    // checked at 20 s (count 1) and at 50 s (count 2), where it times out.
                    pendingPacket.retryCount += 1;
                    Log.i(MessageStateManager.TAG, "check packet id : " + pendingPacket.packet.getPacketID() + ", times : " + pendingPacket.retryCount);
                    if (pendingPacket.retryCount >= 2) {
                        if (pendingPacket.packet instanceof Message || pendingPacket.packet instanceof GroupMessage) {
                            String prefix = "friend_msg_";

                            // One-to-one rows are keyed by the user part of the recipient address,
                            // and group rows by the group id.
                            String chatId = StringUtils.parseName(pendingPacket.packet.getTo());
                            if (pendingPacket.packet instanceof GroupMessage) {
                                prefix = "group_msg_";
                                chatId = ((GroupMessage) pendingPacket.packet).getGroup();
                            }

                            ChatMessageBean chatMessage = manager.chatMessageDao.findMessage(prefix, chatId,
                                    pendingPacket.packet.getPacketID());
                            // Only a row still marked isSend 0 is updated. A missing row, or one
                            // with another isSend value, is simply dropped from tracking.
                            if (chatMessage != null && chatMessage.isSend == 0) {
                                chatMessage.sendFailCode = ChatMessageBean.FAILCODE_NOT_RECEIPT;
                                manager.chatMessageDao.updateMessage(prefix, chatId, chatMessage);
                                for (MessageStateManager.StateListener listener : manager.stateListeners) {
                                    listener.onMessageFailed(chatMessage);
                                }
                            }
                        }
                        Log.i(MessageStateManager.TAG, "packet timeout, packet id : " + pendingPacket.packet.getPacketID());
                        // Removal goes through the iterator of the concurrent map's view, which
                        // works while DeliveryReceiptListener removes entries from another thread.
                        packets.remove();
                    }
                }
            } catch (Exception e) {
                // A failing lookup or update ends this pass. The failing entry stays pending, and
                // the entries after it wait for the next pass.
                e.printStackTrace();
            }
        } while (!(manager.idle || (this != manager.checkThread) || (manager.pendingPackets.isEmpty())));
        // Lets the next watchPacket start a fresh thread. Decided under watchPacket's lock, so a
        // packet watched while this thread was ending is either checked here or starts a new one.
        boolean more;
        synchronized (manager) {
            more = !stopped && this == manager.checkThread && !manager.pendingPackets.isEmpty();
            manager.idle = !more;
        }
        if (more) {
            run();
        }
    }
}
