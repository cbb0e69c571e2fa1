/*
 * One user's rating of a company: the reviewer's name, gender and thumbnail, the comment text, a
 * float score, a time, a like count and an official value. Because it implements Serializable, it
 * can be put into an Intent or a Bundle as a Serializable extra.
 */
package com.evberio.employ.entity.net;

/**
 * 用户对企业的一条点评(commentContent 是 URL 编码的)
 */
public class RatingFromUserInfo implements java.io.Serializable {
	private String nickname;
	private int gender;
	private String userThumbUrl;
	private String commentContent;
	private float commentScore;
	private long commentTime;
	private int commentLikeNum;
	private int official;

	public String getNickname() {
		return nickname;
	}

	public int getGender() {
		return gender;
	}

	public String getUserThumbUrl() {
		return userThumbUrl;
	}

	public String getCommentContent() {
		return commentContent;
	}

	/**
	 * This is the only setter, so callers can replace the stored comment text, for example with a
	 * decoded form.
	 */
	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public float getCommentScore() {
		return commentScore;
	}

	public long getCommentTime() {
		return commentTime;
	}

	public int getCommentLikeNum() {
		return commentLikeNum;
	}

	public int getOfficial() {
		return official;
	}
}
