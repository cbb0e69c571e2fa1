/*
 * Parses a groupmessage IQ into a GroupMessage. The group and requestType attributes come from the
 * opening tag, the body child supplies the text, and Smack parses every other child element as a
 * packet extension. Parsing ends at the closing groupmessage tag.
 */
package com.evberio.xmpp.provider;

import com.evberio.xmpp.packet.GroupMessage;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.PacketParserUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * 自定义群组消息schema解析插件
 *
 */
public final class GroupMessageProvider implements IQProvider{

	@Override
	public final IQ parseIQ(XmlPullParser parser) throws Exception {
        GroupMessage message = new GroupMessage();
        // Attributes are read while the parser still sits on the opening tag; an absent attribute
        // is stored as null.
        String name = parser.getAttributeValue("", "group");
        String type = parser.getAttributeValue("", "requestType");
        message.setRequestType(type);
        message.setGroup(name);
        boolean done = false;

        while (!done) {
            int eventType = parser.next();

            if (eventType == XmlPullParser.START_TAG) {
                if ("body".equals(parser.getName())) {
                    StringBuffer buf = new StringBuffer();
                    // The closing body tag reports the same depth as its opening tag, so elements
                    // nested inside body do not end the collection early; e.g. <body>hi</body>
                    // yields "hi".
                    int bodyDepth = parser.getDepth();
                    while(true)
                    {
                    	if(parser.next() == XmlPullParser.END_TAG  && parser.getDepth() == bodyDepth){
                    		break;
                    	}
                    	buf.append(parser.getText());
                    }
                    message.setBody(buf.toString());
                } else {
                	PacketExtension extension = PacketParserUtils.parsePacketExtension(parser.getName(), parser.getNamespace(), parser);
                    message.addExtension(extension);
                }
            }
            else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("groupmessage")) {
                    done = true;
                }
            }
        }
        return message;
	}

}
