/* Stand-in for the Android Smack build's DeliveryReceiptProvider (not rebuilt): parses XEP-0184
 * <received id='...'/> into a DeliveryReceipt. */
package org.jivesoftware.smackx.provider;

import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.packet.DeliveryReceipt;

public class DeliveryReceiptProvider extends EmbeddedExtensionProvider {
	@Override
	protected PacketExtension createReturnExtension(String currentElement, String currentNamespace,
			Map<String, String> attributeMap, List<? extends PacketExtension> content) {
		return new DeliveryReceipt(attributeMap.get("id"));
	}
}
