/*
 * Holds one new-friend entry: user id, nickname, thumbnail avatar URL, request description and
 * request type. Each field has a plain getter and setter, and none is validated.
 */
package com.evberio.communication.entity.net;

/**
 * 新的朋友详情
 * 
 */
public class NewFriendInfo {
	public static final int ADD_FRIEND = 1;// 加好友

	public static final int ADD_EACHOTHER = 4;// 交互添加

	public static final int ADD_RECMENT = 5;// 最近常联系人推荐

	private long userId;

	private String nickname;

	private String thumbHeadUrl;

	private String requestDesc;

	/**
	 * This value is not checked against the ADD_ constants above, so any int is stored as given.
	 */
	private int requestType;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getThumbHeadUrl() {
		return thumbHeadUrl;
	}

	public void setThumbHeadUrl(String thumbHeadUrl) {
		this.thumbHeadUrl = thumbHeadUrl;
	}

	public String getRequestDesc() {
		return requestDesc;
	}

	public void setRequestDesc(String requestDesc) {
		this.requestDesc = requestDesc;
	}

	public int getRequestType() {
		return requestType;
	}

	public void setRequestType(int requestType) {
		this.requestType = requestType;
	}
}
