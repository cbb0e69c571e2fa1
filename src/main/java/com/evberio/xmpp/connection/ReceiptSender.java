/*
 * Sends receipt packets of one Smack packet class and dispatches incoming receipts for that class
 * to registered delivery and failure callbacks. The constructor subscribes a
 * ReceiptDispatchListener on the shared session. Its filter accepts only packets of the given
 * class that match the optional extra filter and carry an extension in the urn:xmpp:receipts
 * namespace. The outgoing paths build or take a packet, and buildAndSend then stamps the from and
 * to addresses, strips old receipt elements, and attaches a standard received element plus the
 * custom Receipt. The listener sets are shared with the dispatch listener and guarded by locking
 * on each set.
 */
package com.evberio.xmpp.connection;

import com.evberio.xmpp.XmppSession;
import com.evberio.xmpp.callback.DeliveryReceiptCallback;
import com.evberio.xmpp.callback.FailureReceiptCallback;
import com.evberio.xmpp.packet.Receipt;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.PacketExtensionFilter;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DeliveryReceipt;
import org.jivesoftware.smackx.packet.DeliveryReceiptRequest;

/**
 * T needs a public no-argument constructor, because sendPacket creates packets by reflection.
 */
public final class ReceiptSender<T extends Packet> {
	private Class<T> packetClass;
	private XmppManager xmppManager;
	private PacketFilter filter;
	private PacketListener listener;

	public ReceiptSender(Class<T> packetClass) {
		this(packetClass, null);
	}

	/**
	 * Guarded by synchronizing on the set itself; ReceiptDispatchListener copies it under the same
	 * lock.
	 */
	Set<DeliveryReceiptCallback> deliveryListeners = new HashSet<DeliveryReceiptCallback>();

	Set<FailureReceiptCallback> failureListeners = new HashSet<FailureReceiptCallback>();

	public ReceiptSender(Class<T> packetClass, PacketFilter packetFilter) {
		this.packetClass = packetClass;
		// The XmppManager2 client must already exist, because the listener is registered on its
		// session a few lines below.
		this.xmppManager = XmppManager2.getInstance().getClient();

		PacketExtensionFilter receiptfilter = new PacketExtensionFilter("urn:xmpp:receipts");
		if (packetFilter == null)
			this.filter = new AndFilter(new PacketFilter[] {
					new PacketTypeFilter(packetClass), receiptfilter });
		else {
			this.filter = new AndFilter(new PacketFilter[] {
					new PacketTypeFilter(packetClass), packetFilter,
					receiptfilter });
		}
		this.listener = new ReceiptDispatchListener(this);

		this.xmppManager.getConnectionManager().addPacketListener(this.listener,
				this.filter);
	}

	/**
	 * Example: deliveredTarget with packet id "42" yields a packet whose id, DeliveryReceipt and
	 * Receipt all carry "42".
	 */
	public final void sendDeliveryReceipt(String to, String type, String packetId,
			Receipt.ReceiptType receiptType, long time, String serverId, String subjoin)
			throws Exception {
		Receipt receipt = new Receipt();
		receipt.setPacketId(packetId);
		receipt.setReceiptType(receiptType);
		receipt.setTime(time);
		receipt.setServerId(serverId);
		receipt.setSubjoin(subjoin);

		sendPacket(to, type, receipt, packetId);
	}

	public final void sendPacket(String to, String type, Receipt receipt, String packetId)
			throws Exception {
		// Throws if T has no accessible no-argument constructor; the exception propagates to the
		// caller.
		T packet = this.packetClass.getConstructor(new Class[0]).newInstance(new Object[0]);

		// the packet type is set by reflection since T is only known at runtime
		if ((packet instanceof Message)) {
			Method method = Message.class.getDeclaredMethod("setType", new Class[] { Message.Type.class });
			Message msg = (Message) packet;
			Message.Type msgType = Message.Type.fromString(type);
			method.invoke(msg, new Object[] { msgType });
		} else if ((packet instanceof IQ)) {
			Method method = IQ.class.getDeclaredMethod("setType", new Class[] { IQ.Type.class });
			IQ iq = (IQ) packet;
			IQ.Type iqType = IQ.Type.fromString(type);
			method.invoke(iq, new Object[] { iqType });
		}

		// The new packet reuses the id of the packet being acknowledged.
		packet.setPacketID(packetId);
		packet.setTo(to);

		buildAndSend(packet, receipt);
	}

	public final void sendReceipt(T packet, Receipt receipt) throws Exception {
		// Any existing to address is overwritten with the server's service name, so buildAndSend
		// keeps it unchanged and the receipt goes to the server.
		packet.setTo(this.xmppManager.getXmppConnection()
				.getServiceName());
		buildAndSend(packet, receipt);
	}

	private void buildAndSend(T packet, Receipt receipt) throws Exception {
		// The Receipt is attached last, after every older copy has been removed, so the sent
		// packet carries exactly the Receipt passed in.
		XMPPConnection conn = this.xmppManager.getXmppConnection();

		PacketExtension receiptInExtension = packet.getExtension("receipt", "evberio.com:xmpp:receipt");
		if (receiptInExtension != null)
			packet.removeExtension(receiptInExtension);
		packet.setFrom(conn.getUser());

		// An empty or null to falls back to the server. IQs addressed elsewhere are rewritten by
		// XmppSession.resolveJid, while messages keep the address as given.
		if ((packet.getTo() == null) || ("".equals(packet.getTo())))
			packet.setTo(conn.getServiceName());
		else if ((!packet.getTo().equals(conn.getServiceName()))
				&& ((packet instanceof IQ)))
			packet.setTo(XmppSession.resolveJid(packet.getTo()));

		// Removing any request element keeps a receiving ReceiptDispatchListener from routing this
		// packet to failure callbacks, which it does whenever a request is present.
		PacketExtension requestExtension = packet.getExtension("request", "urn:xmpp:receipts");
		if (requestExtension != null) {
			packet.removeExtension(requestExtension);
		}
		PacketExtension receivedExtension = packet.getExtension("received", "urn:xmpp:receipts");
		// An existing received element is kept as is, so its id can differ from the Receipt's
		// packet id.
		if (receivedExtension == null) {
			packet.addExtension(new DeliveryReceipt(receipt.getPacketId()));
		}
		PacketExtension receiptExtension = packet.getExtension("receipt", "evberio.com:xmpp:receipt");
		if (receiptExtension != null) {
			packet.removeExtension(receiptExtension);
		}
		packet.addExtension(receipt);
		conn.sendPacket(packet);
	}

	/**
	 * Marks an outgoing packet as requesting a receipt. Any received element is removed so the
	 * packet is not read as an acknowledgement, and any old request is replaced by one new
	 * DeliveryReceiptRequest.
	 */
	public static void addReceiptRequest(Packet packet) {
		PacketExtension receivedExtension = packet.getExtension("received", "urn:xmpp:receipts");
		if (receivedExtension != null) {
			packet.removeExtension(receivedExtension);
		}

		PacketExtension requestExtension = packet.getExtension("request", "urn:xmpp:receipts");
		if (requestExtension != null) {
			packet.removeExtension(requestExtension);
		}
		packet.addExtension(new DeliveryReceiptRequest());
	}

	public final void addDeliveryListener(DeliveryReceiptCallback listener) {
		synchronized (this.deliveryListeners) {
			// Adding the same listener twice leaves one entry, so it is called once per receipt.
			if (!this.deliveryListeners.contains(listener))
				this.deliveryListeners.add(listener);
		}
	}

	public final void addFailureListener(FailureReceiptCallback listener) {
		synchronized (this.failureListeners) {
			if (!this.failureListeners.contains(listener))
				this.failureListeners.add(listener);
		}
	}

	@Override
	protected final void finalize() throws Throwable {
		synchronized (this.deliveryListeners) {
			this.deliveryListeners.clear();
		}
		synchronized (this.failureListeners) {
			this.failureListeners.clear();
		}
		if (this.listener != null) {
			this.xmppManager.getConnectionManager().removePacketListener(this.listener);
		}
		super.finalize();
	}
}
