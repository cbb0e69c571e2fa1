/* Stand-in for ShareSDK's ShortMessage platform (not rebuilt): its name, which OnekeyShare's stand-in lists. */
package cn.sharesdk.system.text;

public final class ShortMessage {
	public static final String NAME = "ShortMessage";
}
