/*
 * Write-only holder for a user id and an app id: it has setters but no getters.
 */
package com.evberio.employ.entity.net;

/**
 * 二维码内容
 */
public class QrCodeInfo {
	private long userId;
	private int appId;

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setAppId(int appId) {
		this.appId = appId;
	}
}
