package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Serializes a recipient element holding at most one appId child, escaped for XML. setAppId is the
 * only way to fill it, and there is no getter, so callers can set the value but not read it back.
 */
public final class ToExtension implements PacketExtension {
	
	private String appId;
	
	@Override
	public String getElementName() {
		return "to";
	}

	@Override
	public String getNamespace() {
		return "evberio.com:xmpp:to";
	}
	

	public void setAppId(String appId) {
		this.appId = appId;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder();
        buf.append("<to xmlns=\"evberio.com:xmpp:to\">");
        // With a null appId this still emits an empty <to xmlns="evberio.com:xmpp:to"></to>.
        if (appId != null) {
            buf.append("<appId>").append(StringUtils.escapeForXML(appId)).append("</appId>");
        }
        buf.append("</to>");
        return buf.toString();
	}

}
