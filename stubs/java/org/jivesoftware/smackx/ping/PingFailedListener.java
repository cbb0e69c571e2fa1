/* Stand-in for the Android Smack build's PingFailedListener (not rebuilt): told when a ping to the server
 * got no answer. */
package org.jivesoftware.smackx.ping;

public interface PingFailedListener {
	void pingFailed();
}
