package com.evberio.xmpp.packet;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Receipt extension written as <receipt xmlns="evberio.com:xmpp:receipt">. clone() returns a shallow
 * copy of it.
 */
public final class Receipt implements Cloneable, PacketExtension {
	
	private String packetId;
	
	private String serverId;
	
	private long time;
	
	private ReceiptType receiptType;
	
	private String subjoin;
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}
	
	@Override
	public String getElementName() {
		return "receipt";
	}

	@Override
	public String getNamespace() {
		return "evberio.com:xmpp:receipt";
	}

	public String getPacketId() {
		return packetId;
	}

	public void setPacketId(String packetId) {
		this.packetId = packetId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public ReceiptType getReceiptType() {
		return receiptType;
	}

	public void setReceiptType(ReceiptType receiptType) {
		this.receiptType = receiptType;
	}

	public String getSubjoin() {
		return subjoin;
	}

	public void setSubjoin(String subjoin) {
		this.subjoin = subjoin;
	}
	
	public String toXML() {
		StringBuilder buf = new StringBuilder();
		// The element name and namespace come from the two getters, so the wrapper always matches
		// what getElementName and getNamespace report.
		buf.append("<").append(getElementName()).append(" xmlns=\"").append(getNamespace()).append("\">");
		if(packetId != null)
			buf.append("<packetId>").append(packetId).append("</packetId>");
		
		if(serverId != null)
			buf.append("<serverId>").append(serverId).append("</serverId>");
		
		// The enum is written as its number, not its name; for example, deliveredTarget becomes
		// <receiptType>3</receiptType>.
		if(receiptType != null)
			buf.append("<receiptType>").append(receiptType.getValue()).append("</receiptType>");
		
		if(subjoin != null)
			buf.append("<subjoin>").append(StringUtils.escapeForXML(subjoin)).append("</subjoin>");
		
		// A zero or negative time is omitted, so an unset time leaves no time element. The
		// children always follow the order packetId, serverId, receiptType, subjoin, time.
		if(time > 0)
			buf.append("<time>").append(time).append("</time>");
		
		buf.append("</").append(getElementName()).append(">");
		return buf.toString();
	}
	
	private Receipt copy(){
    	Receipt target=null;
    	try
        {
            target=(Receipt)super.clone();
        } catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return target;
    }

	public static enum ReceiptType {
		set(1),
		deliveredServer(2),
		deliveredTarget(3),
		displayed(4);
		
		private ReceiptType(int val){
			value=val;
		}
		
		private int value;

		public int getValue() {
			return value;
		}
		
		/**
		 * Any parse failure, such as null or non-numeric text, is caught, printed and turned into
		 * null. A number with no matching constant, such as 5, also gives null through fromInt.
		 */
		public static ReceiptType fromString(String str){
			try{
				return fromInt(Integer.parseInt(str));
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
			return null;
		}
		
		public static ReceiptType fromInt(int val){
			ReceiptType result = null;
			switch (val) {
			case 1:
				result = set;
				break;
			case 2:
				result = deliveredServer;
				break;
			case 3:
				result = deliveredTarget;
				break;
			case 4:
				result = displayed;
				break;
			default:
				break;
			}
			return result;
		}
	}
}
