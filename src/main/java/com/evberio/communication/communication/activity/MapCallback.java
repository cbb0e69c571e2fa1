/*
 * Turns a location picked in the map plugin into a chat message. The message is map-typed, its XML
 * body carries the address text, address, longitude and latitude, and it is handed to the
 * activity's sendMessage.
 */
package com.evberio.communication.communication.activity;

import com.evberio.communication.common.codec.ChatMessageXml;
import com.evberio.communication.common.marketapplition.AppMapTask;
import com.evberio.communication.entity.table.ChatMessageBean;

/**
 * 发送地址消息
 * 
 * 
 */
final class MapCallback implements AppMapTask.Callback {

    final ChatBaseActivity activity;

    MapCallback(ChatBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCallback(double longitude, double latitude, String address, String addressContent) {
        ChatMessageBean bean = new ChatMessageBean();
        bean.type = ChatMessageBean.MessageType.map.getValue();
        // Argument order matters: addressContent comes before address, and longitude before
        // latitude.
        bean.msgData = ChatMessageXml.buildMessageXmlFull(bean.type, addressContent, address, longitude, latitude);
        activity.sendMessage(bean);
    }

}
