/*
 * Process-wide registry for receipt follow-up handling. One lazily created instance holds a map of
 * StatusNotifier objects keyed by an element pair, plus one message handler and one connection
 * handler that callers set and read back.
 */
package com.evberio.xmpp.connection;

import com.evberio.xmpp.receipt.AbstractMessageReceiptHandler;
import com.evberio.xmpp.receipt.AbstractReceiptHandler;
import com.evberio.xmpp.receipt.StatusNotifier;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 消息回执后的处理管理
 * 
 */
public class HandlerRegistry {

	/**
	 * Volatile so that the double-checked locking in getInstance hands other threads a fully built
	 * instance.
	 */
	private static volatile HandlerRegistry instance;

	private Map<String, StatusNotifier> handlers = new ConcurrentHashMap<String, StatusNotifier>();
	
	private AbstractReceiptHandler messageHandler;
	private AbstractMessageReceiptHandler connectionHandler;
	
	public static HandlerRegistry getInstance(){
		if(instance == null){
			synchronized (HandlerRegistry.class) {
				if (instance == null) {
					instance = new HandlerRegistry();
				}
			}
		}
		return instance;
	}
	
	/**
	 * 判断该消息回执是否有后续处理
	 * @param element
	 * @param subelement
	 * @return
	 */
	public final StatusNotifier getHandler(String element, String subelement){
		// Builds the lookup key from both names, e.g. element "message" and subelement "receipt"
		// give "<message/><receipt/>"; a key that is not in the map yields null.
		StringBuilder builder = new StringBuilder();
		builder.append("<").append(element).append("/>").append("<").append(subelement).append("/>");
		String key = builder.toString();
		if(!this.handlers.isEmpty() && this.handlers.containsKey(key))
			return this.handlers.get(key);
		return null;
	}

	public final AbstractReceiptHandler getMessageHandler() {
		return this.messageHandler;
	}

	public final void setMessageHandler(AbstractReceiptHandler messageHandler) {
		this.messageHandler = messageHandler;
	}

	public final AbstractMessageReceiptHandler getConnectionHandler() {
		return this.connectionHandler;
	}

	public final void setConnectionHandler(AbstractMessageReceiptHandler connectionHandler) {
		this.connectionHandler = connectionHandler;
	}
}
