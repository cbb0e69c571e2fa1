/* Stand-in for ShareSDK's QZone platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.tencent.qzone;

public final class QZone {
	public static final String NAME = "QZone";
}
