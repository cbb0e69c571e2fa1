/*
 * Read-only holder of user id, token and head thumbnail URL; an instance built with new keeps
 * userId 0 and null strings.
 */
package com.evberio.communication.entity.net;

/**
 * 当前登录人的个人信息；字段名即 "<userId>_personal_info" 偏好里的键
 */
public class PersonalInfo {

	private long userId;
	private String token;
	private String headThumbUrl;

	public long getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getHeadThumbUrl() {
		return headThumbUrl;
	}
}
