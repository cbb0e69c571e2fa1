/*
 * Parses a receipt extension into a Receipt by reading the text of its packetId, serverId,
 * receiptType, subjoin and time children up to the closing receipt tag; other children are passed
 * over.
 */
package com.evberio.xmpp.provider;

import com.evberio.xmpp.packet.Receipt;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 自定义receipt回执解析插件
 *
 */
public final class ReceiptProvider implements PacketExtensionProvider{

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		Receipt receipt = new Receipt();

		boolean done = false;
		while(!done){
			int eventType = parser.next();
			
			if(eventType == XmlPullParser.START_TAG){
				if("packetId".equals(parser.getName())){
					receipt.setPacketId(parser.nextText());
				}else if("serverId".equals(parser.getName())){
					receipt.setServerId(parser.nextText());
				}else if("receiptType".equals(parser.getName())){
					receipt.setReceiptType(Receipt.ReceiptType.fromString(parser.nextText()));
				}else if("subjoin".equals(parser.getName())){
					receipt.setSubjoin(parser.nextText());
				}else if("time".equals(parser.getName())){
					// A time that is not a valid long is printed and skipped, leaving the
					// receipt's time at its initial value, and parsing continues.
					try {
						receipt.setTime(Long.parseLong(parser.nextText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("receipt")) {
                    done = true;
                }
            }
		}
		return receipt;
	}

}
