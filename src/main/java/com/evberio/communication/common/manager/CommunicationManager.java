/*
 * init resets the XmppMessageSender and then clears PersonalInfoHolder; both are static calls, so
 * one init affects the whole process.
 */
package com.evberio.communication.common.manager;

import com.evberio.communication.biz.xmpp.XmppMessageSender;
import com.evberio.communication.common.app.PersonalInfoHolder;

/**
 * 通讯模块的初始化：未登录（访客）时清除上一个账号留下的聊天状态
 */
public final class CommunicationManager {

	public static void init() {
		// 发送器和个人信息在下次登录后按新账号重新创建、读取
		XmppMessageSender.reset();
		PersonalInfoHolder.clearPersonalInfo();
	}
}
