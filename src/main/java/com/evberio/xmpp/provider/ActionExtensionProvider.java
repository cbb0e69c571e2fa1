/*
 * Turns an action extension element into a RequestExtension, taking only the element's namespace
 * and its optional actionType attribute; the parser is not moved past the start tag.
 */
package com.evberio.xmpp.provider;

import com.evberio.xmpp.packet.RequestExtension;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

/**
 * 自定义schema解析插件
 *
 */
public final class ActionExtensionProvider implements PacketExtensionProvider{

	@Override
	public final PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		RequestExtension action = new RequestExtension();
		action.setNamespace(parser.getNamespace());
		
		String type = parser.getAttributeValue("", "actionType");
		if(type != null){
			action.setActionType(type);
		}
		
		return action;
	}

}
