/* Stand-in for ShareSDK's QQ platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.tencent.qq;

public final class QQ {
	public static final String NAME = "QQ";
}
