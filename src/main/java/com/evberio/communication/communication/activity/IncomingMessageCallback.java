/*
 * Handles a sent message. For a picture message it reads the url from the message XML and records
 * it both in the activity's picture list and in its packet-id map. It then posts an
 * IncomingMessageTask, so onMessageSent runs on the UI thread.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.biz.xmpp.XmppMessageSender;
import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 发送的消息
 * 
 * 
 */
final class IncomingMessageCallback implements XmppMessageSender.SendCallback {

    final ChatBaseActivity activity;

    IncomingMessageCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSent(ChatMessageBean bean) {
        try {
            if (ChatMessageBean.MessageType.picture.getValue() == bean.type) {
                String path = ChatMessageXml.parseXmlToContentValues(bean.msgData).getAsString("url");
                activity.pictureUrls.add(path);
                activity.packetPictureUrls.put(bean.packetId, path);
            }
        } catch (Exception e) {
            // A parse failure is only printed, and the message is still posted.
            e.printStackTrace();
        }
        activity.runOnUiThread(new IncomingMessageTask(this, bean));
    }

}
