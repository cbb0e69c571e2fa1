/* Stand-in for the Android Smack build's SmackAndroid (not rebuilt): Smack 3.2.1 needs no Android set-up,
 * so init only loads Smack's configuration (its startup classes) and the providers of its jars. */
package org.jivesoftware.smack;

import android.content.Context;

import org.jivesoftware.smack.provider.ProviderManager;

public final class SmackAndroid {
	private static SmackAndroid instance;

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			SmackConfiguration.getVersion();
			ProviderManager.getInstance();
			instance = new SmackAndroid();
		}
		return instance;
	}
}
