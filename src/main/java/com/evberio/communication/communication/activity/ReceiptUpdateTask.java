/*
 * Runnable posted by ChatMessageCallback that applies one receipt to the chat screen through
 * onReceiptReceived. For a server-delivered receipt it also plays the sent sound through
 * playThrottled with 2000 ms. Errors are printed.
 */
package com.evberio.communication.communication.activity;

import com.evberio.common.utils.SoundEffectPlayer;
import com.evberio.communication.R;
import com.evberio.communication.common.app.CommunicationApplication;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.xmpp.packet.Receipt;

/**
 * 消息状态更新
 * 
 */
final class ReceiptUpdateTask implements Runnable {

	final ChatMessageCallback parent;
	
	private final ChatMessageBean bean;
	private final Receipt receipt;
	
	ReceiptUpdateTask(ChatMessageCallback parent, ChatMessageBean bean, Receipt receipt){
		this.parent = parent;
		this.bean = bean;
		this.receipt = receipt;
	}
	@Override
	public final void run() {
		try{
        	parent.activity.onReceiptReceived(bean, receipt);
        	if(Receipt.ReceiptType.deliveredServer==receipt.getReceiptType()){
    			SoundEffectPlayer.getInstance(CommunicationApplication.getInstance()).playThrottled(R.raw.sent_message,2000);
    		}
		}  catch (Exception e) {
			e.printStackTrace();
		}
	}

}
