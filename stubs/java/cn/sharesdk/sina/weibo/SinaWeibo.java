/* Stand-in for ShareSDK's SinaWeibo platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
