/*
 * Narrows message-manager events down to the conversation open in the activity. Both callbacks act
 * only when the event's chat type and user id match the screen's chatType and chatObjectId.
 * Receipts are posted to the UI thread as a ReceiptUpdateTask. Saved messages are passed straight
 * to onMessageReceived on the caller's thread.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.biz.xmpp.AcceptMsgManager;
import com.evberio.communication.entity.table.ChatMessageBean;
import com.evberio.communication.entity.table.MessageRecentBean;
import com.evberio.xmpp.packet.Receipt;

/**
 * 消息监听
 *
 */

final class ChatMessageCallback implements AcceptMsgManager.MessageListener {

	final ChatBaseActivity activity;
	
	ChatMessageCallback(ChatBaseActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onReceiptUpdated(int type, long userId, ChatMessageBean bean, Receipt receipt) {
    	try{
    		if(activity.chatType == type && userId == activity.chatObjectId ){
        		// 是否是对应交谈界面的回执(已送达和已接收)
        		if(bean != null || (activity.chatType == 0 && Receipt.ReceiptType.displayed.equals(receipt.getReceiptType()))){
        			activity.runOnUiThread(new ReceiptUpdateTask(this, bean, receipt));
        		}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}

	@Override
	public final void onMessageSaved(int type, long userId, ChatMessageBean message, MessageRecentBean recent) {
		if(activity.chatType == type && userId == activity.chatObjectId ){
			activity.onMessageReceived(message);
		}
	}
	
}
