/*
 * Stops tracking a sent packet once the server acknowledges it. A deliveredServer receipt removes
 * the packet's id from MessageStateManager.pendingPackets, so MessageCheckThread no longer counts
 * retries for it or marks it failed. Null receipts and other receipt types leave the entry in
 * place.
 */
package com.evberio.communication.biz.xmpp;

import android.util.Log;

import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.Packet;

final class DeliveryReceiptListener implements DeliveryReceiptCallback {
    final MessageStateManager manager;

    DeliveryReceiptListener(MessageStateManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onDeliveryReceipt(String packetType, Packet packet, Receipt receipt) {
        if ((receipt != null)
                && (Receipt.ReceiptType.deliveredServer.equals(receipt.getReceiptType()))) {
            manager.pendingPackets.remove(packet.getPacketID());
            Log.i(MessageStateManager.TAG, "remove packet id : " + packet.getPacketID());
        }
    }
}
