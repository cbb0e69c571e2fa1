/* Stand-in for ShareSDK's ShareSDK (not rebuilt): the stand-in holds nothing to stop. */
package cn.sharesdk.framework;

import android.content.Context;

public final class ShareSDK {
	public static void stopSDK(Context context) {
	}
}
