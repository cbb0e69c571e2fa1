/* Stand-in for ShareSDK's WechatMoments platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
	public static final String NAME = "WechatMoments";
}
