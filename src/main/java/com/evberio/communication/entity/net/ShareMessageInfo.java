/*
 * Serializable holder of share details. title, id, image URL and content have setters, while type
 * and shareWords only have getters, so those two keep 0 and null unless written some other way.
 */
package com.evberio.communication.entity.net;

import java.io.Serializable;

/**
 * 分享到聊天的内容（职位、企业），通过 EXTRA_SHARE_MESSAGE 传给聊天界面
 */
public class ShareMessageInfo implements Serializable {

	/**
	 * Set explicitly, so the serialized form does not depend on an id computed from the class's
	 * members.
	 */
	private static final long serialVersionUID = 1L;

	// 消息类型：ChatMessageBean.MessageType.shareJob / shareCompany
	private int type;
	private String shareTitle;
	private String shareId;
	private String imageUrl;
	private String shareContent;
	// 随分享一起发送的文字
	private String shareWords;

	public int getType() {
		return type;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	public String getShareId() {
		return shareId;
	}

	public void setShareId(String shareId) {
		this.shareId = shareId;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public String getShareWords() {
		return shareWords;
	}
}
