/*
 * Parses a json IQ into a JsonPacket. The text of the data child becomes the packet data, Smack
 * parses any other child as an extension, and parsing stops at the closing json tag.
 */
package com.evberio.xmpp.provider;

import com.evberio.xmpp.packet.JsonPacket;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * IQ中消息body是json数据格式的解析插件
 *
 */
public final class JsonIQProvider implements IQProvider{

	@Override
	public final IQ parseIQ(XmlPullParser parser) throws Exception {
		JsonPacket packet	= new JsonPacket();
		boolean done 		= false;
		while(!done){
			int eventType = parser.next();
			if(eventType == XmlPullParser.START_TAG){
				if("data".equals(parser.getName())){
					// nextText consumes through the closing data tag, so that end tag never
					// reaches the name check below; a repeated data element overwrites the earlier
					// one.
					packet.setData(parser.nextText());
				}else{
					PacketExtension extension = PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
                    packet.addExtension(extension);
				}
			}else if(eventType == XmlPullParser.END_TAG){
				if (parser.getName().equals("json")) {
                    done = true;
                }
			}
		}
		return packet;
	}

}
