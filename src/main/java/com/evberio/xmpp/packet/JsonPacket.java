package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.util.StringUtils;

/**
 * IQ wrapping a JSON string in <json xmlns="evberio.com:xmpp:json">. Only the data can be set.
 */
public class JsonPacket extends IQ implements Cloneable {
	
	private String data;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}
	
    public final void setData(String data){
    	this.data = data;
    }

    @Override
    public String getChildElementXML()
    {
    	StringBuilder buf = new StringBuilder();
        buf.append("<json xmlns=\"evberio.com:xmpp:json\"");
        buf.append(">");
        // Null data leaves out the data element. JSON quotes and ampersands are entity-escaped, so
        // the payload keeps the XML well-formed.
        if (data != null)
            buf.append("<data>").append(StringUtils.escapeForXML(data)).append("</data>");
        buf.append(getExtensionsXML());
        buf.append("</json>");
        return buf.toString();
    }
    
    private JsonPacket copy(){
    	JsonPacket target=null;
    	try
        {
            target=(JsonPacket)super.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return target;
    }
}
