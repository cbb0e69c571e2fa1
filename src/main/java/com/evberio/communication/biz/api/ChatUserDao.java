/*
 * Stores and finds chat users of a chosen ChatUserBean subtype, by id or by a packet's sender
 * extension.
 */
package com.evberio.communication.biz.api;

import com.evberio.communication.entity.table.ChatUserBean;
import com.evberio.xmpp.packet.FromExtension;

public interface ChatUserDao<T extends ChatUserBean> {
    T getUserById(long userId);
    T findUserByPacket(FromExtension from) throws Exception;
    void saveUser(T user);
}
