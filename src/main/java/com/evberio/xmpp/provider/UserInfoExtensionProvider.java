/*
 * Parses a from extension that describes the sender into a FromExtension, copying the text of each
 * known child into the matching field up to the closing from tag; unknown children are passed
 * over.
 */
package com.evberio.xmpp.provider;

import com.evberio.xmpp.packet.FromExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 通信中消息发送者信息解析插件
 *
 */
public final class UserInfoExtensionProvider implements PacketExtensionProvider{

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser) throws Exception {
		FromExtension from = new FromExtension();
		boolean done = false;
		while(!done){
			int eventType = parser.next();
			
			if(eventType == XmlPullParser.START_TAG){
				if("userId".equals(parser.getName())){
					// userId is parsed outside any try, so a non-numeric value such as "abc"
					// throws NumberFormatException out of parseExtension and ends parsing of this
					// element.
					from.setUserId(Long.parseLong(parser.nextText()));
				}else if("nickname".equals(parser.getName())){
					from.setNickname(parser.nextText());
				}else if("realname".equals(parser.getName())){
					from.setRealname(parser.nextText());
				}else if("headUrl".equals(parser.getName())){
					from.setHeadUrl(parser.nextText());
				}else if("appId".equals(parser.getName())){
					from.setAppId(parser.nextText());
				}else if("age".equals(parser.getName())){
					// age, gender, official and authenticated are parsed leniently: a bad value is
					// printed and the field keeps the value FromExtension starts with.
					try {
						from.setAge(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("gender".equals(parser.getName())){
					try {
						from.setGender(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("official".equals(parser.getName())){
					try {
						from.setOfficial(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if("authenticated".equals(parser.getName())){
					try {
						from.setAuthenticated(Integer.parseInt(parser.nextText()));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else if (eventType == XmlPullParser.END_TAG) {
                if (parser.getName().equals("from")) {
                    done = true;
                }
            }
		}
		return from;
	}

}
