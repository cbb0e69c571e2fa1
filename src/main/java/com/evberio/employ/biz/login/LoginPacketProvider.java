/*
 * Builds the sender extension for chat packets from the login info stored for the application
 * context. Each call reads the store again, so later profile changes show up, and the app id is
 * always set to "2".
 */
package com.evberio.employ.biz.login;

import com.evberio.communication.biz.api.CurrentUserProvider;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;
import com.evberio.xmpp.packet.FromExtension;

/**
 * 认证数据包提供
 * 
 * 
 */
public final class LoginPacketProvider implements CurrentUserProvider {

	@Override
	public final FromExtension getUser() {
		final LoginInfo info = UserInfoStore.getLoginInfo(EmployApplication
				.getInstance().getApplicationContext());
		
		FromExtension ext = new FromExtension();
		ext.setUserId(info.getUserId());
		ext.setNickname(info.getNickname());
		ext.setRealname(info.getRealName());
		ext.setGender(info.getGender());
		ext.setHeadUrl(info.getHeadUrl());
		ext.setAppId("2");
		// The stored login status is sent as the authenticated flag.
		ext.setAuthenticated(info.getStatus());
		return ext;
	}

}
