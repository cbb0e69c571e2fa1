package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Builds an empty request element whose namespace is chosen per instance through setNamespace,
 * with an optional actionType attribute. The public static strings list the namespaces in use. The
 * array holds the same values as the four separate constants, plus a receipt namespace found only
 * in the array. The class itself never reads these statics.
 */
public final class RequestExtension implements PacketExtension {

	public static String[] namespaces = new String[]{
		"evberio.com:xmpp:group",
		"evberio.com:xmpp:friend",
		"evberio.com:xmpp:notice:interview",
		"evberio.com:xmpp:bbs",
		"evberio.com:xmpp:receipt",
	};
	
	public static String groupNamespace = "evberio.com:xmpp:group";
	
	public static String friendNamespace = "evberio.com:xmpp:friend";

	public static String interviewNamespace = "evberio.com:xmpp:notice:interview";
	
	public static String bbsNamespace = "evberio.com:xmpp:bbs";
	
	private String namespace;
	
	private String actionType;
	
	@Override
	public String getElementName() {
		return "request";
	}

	@Override
	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	public String getActionType() {
		return actionType;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	@Override
	public String toXML() {
		StringBuffer buf = new StringBuffer();
        buf.append("<").append(this.getElementName()).append(" xmlns=\"").append(this.getNamespace()).append("\"");
        if (this.actionType != null){        
        	// The escaped attribute value is followed by a trailing space; for example, actionType
        	// join gives actionType="join" /> at the end of the element.
        	buf.append(" actionType=\"" + StringUtils.escapeForXML(this.actionType) + "\" ");
        }
        buf.append("/>");
		return buf.toString();
	}


}
