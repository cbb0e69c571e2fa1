/* Stand-in for ShareSDK's WechatFavorite platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.wechat.favorite;

public final class WechatFavorite {
	public static final String NAME = "WechatFavorite";
}
