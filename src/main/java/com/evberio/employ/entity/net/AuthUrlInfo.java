/*
 * Plain holder for two image addresses, a full one and a thumbnail, each with a getter and a
 * setter and no checks.
 */
package com.evberio.employ.entity.net;

/**
 * 认证图片地址
 */
public class AuthUrlInfo {
	private String authUrl;
	private String authThumbUrl;

	public String getAuthUrl() {
		return authUrl;
	}

	public void setAuthUrl(String authUrl) {
		this.authUrl = authUrl;
	}

	public String getAuthThumbUrl() {
		return authThumbUrl;
	}

	public void setAuthThumbUrl(String authThumbUrl) {
		this.authThumbUrl = authThumbUrl;
	}
}
