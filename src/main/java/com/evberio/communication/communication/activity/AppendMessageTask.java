/*
 * Runnable that hands one saved message to the chat screen's onMessageSaved and prints any
 * exception instead of letting it escape run.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 展示新信息
 *
 */
final class AppendMessageTask implements Runnable {

	final ChatBaseActivity activity;
	
	private final ChatMessageBean bean;
	
	AppendMessageTask(ChatBaseActivity activity, ChatMessageBean bean){
		this.activity = activity;
		this.bean = bean;
	}
	
	@Override
	public final void run() {
    	try{
        	// 更新UI
        	activity.onMessageSaved(bean);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
}
