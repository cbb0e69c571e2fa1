package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * IQ whose child element is <groupmessage xmlns="evberio.com:xmpp:groupmessage">. clone() gives a
 * shallow copy.
 */
public class GroupMessage extends IQ implements Cloneable {
	
	private String group;
	
	private String requestType;
	
	private String body;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}
	
	public final void setRequestType(String requestType){
		this.requestType = requestType;
	}
	
    public final String getGroup() {
        return group;
    }

    public final void setGroup(String group) {
        this.group = group;
    }
    
    public final String getBody(){
    	return this.body;
    }
    
    public final void setBody(String body){
    	this.body = body;
    }

    /**
     * Always returns SET, ignoring any type assigned elsewhere, so every GroupMessage is sent as
     * an IQ set.
     */
    public Type getType()
    {
        return Type.SET;
    }

    public String getChildElementXML()
    {
    	StringBuilder buf = new StringBuilder();
        buf.append("<groupmessage xmlns=\"evberio.com:xmpp:groupmessage\"");
        // Each attribute is added only when its field is non-null. The body text and the group
        // attribute go through escapeForXML.
        if (group != null)
            buf.append(" group=\"").append(StringUtils.escapeForXML(group)).append("\"");
        if (requestType != null)
            buf.append(" requestType=\"").append(requestType).append("\"");
        buf.append(">");
        if (body != null)
            buf.append("<body>").append(StringUtils.escapeForXML(body)).append("</body>");
        // getExtensionsXML appends any packet extensions added to this IQ, such as a
        // FromExtension, after the body. They therefore sit inside groupmessage, before its
        // closing tag.
        buf.append(getExtensionsXML());
        buf.append("</groupmessage>");
        return buf.toString();
    }
    
    private GroupMessage copy(){
    	GroupMessage target=null;
    	try
        {
            target=(GroupMessage)super.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return target;
    }
}
