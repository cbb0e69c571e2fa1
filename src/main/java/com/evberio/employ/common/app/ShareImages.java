package com.evberio.employ.common.app;

/**
 * 所有分享的图标
 */
public final class ShareImages {
	/**
	 * App图标
	 */
	public final static String logoUrl = "http://img.jobshare.example/pic/logo/logo_120.png?timestamp="
			+ System.currentTimeMillis();

	/**
	 * Qzone的分享图标
	 */
	public final static String sharePicUrl = "http://img.jobshare.example/pic/share/share_pic.png?timestamp="
			+ System.currentTimeMillis();

	/**
	 * 小图标
	 */
	public final static String smallLogoUrl = "http://img.jobshare.example/pic/logo/logo_108.png?timestamp="
			+ System.currentTimeMillis();

}
