/* Stand-in for the Android Smack build's DeliveryReceipt (not rebuilt): XEP-0184
 * <received xmlns='urn:xmpp:receipts' id='...'/>. */
package org.jivesoftware.smackx.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

public class DeliveryReceipt implements PacketExtension {
	public static final String NAMESPACE = "urn:xmpp:receipts";

	private final String id;

	public DeliveryReceipt(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public String getElementName() {
		return "received";
	}

	public String getNamespace() {
		return NAMESPACE;
	}

	public String toXML() {
		return "<received xmlns='" + NAMESPACE + "' id='" + StringUtils.escapeForXML(id) + "'/>";
	}
}
