/* Stand-in for ShareSDK's Wechat platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.wechat.friends;

public final class Wechat {
	public static final String NAME = "Wechat";
}
