/* Stand-in for the Android Smack build's DeliveryReceiptRequest (not rebuilt): XEP-0184
 * <request xmlns='urn:xmpp:receipts'/>. */
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;

public class DeliveryReceiptRequest implements PacketExtension {
	public String getElementName() {
		return "request";
	}

	public String getNamespace() {
		return DeliveryReceipt.NAMESPACE;
	}

	public String toXML() {
		return "<request xmlns='" + DeliveryReceipt.NAMESPACE + "'/>";
	}
}
