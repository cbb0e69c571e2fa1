/*
 * Holds one emoji picker cell: drawable id, text code such as a bracketed name, and drawable name.
 * Padding cells carry icon id -1.
 */
package com.evberio.communication.communication.emoji;

/**
 * 表情数据封装
 * 
 */

public final class EmojiItem {
	// 资源Id
	private int iconId;
	// 别名
	private String code;
	private String iconName;

	public final int getIconId() {
		return iconId;
	}

	public final String getCode() {
		return code;
	}

	public final void setCode(String code) {
		this.code = code;
	}

	public final void setIconId(int iconId) {
		this.iconId = iconId;
	}

	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

}
