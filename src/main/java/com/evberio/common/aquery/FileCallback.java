/*
 * Receives the file a download produced, or the copy already cached on disk.
 */
package com.evberio.common.aquery;

import java.io.File;

public interface FileCallback {
	public void onFileReady(File cacheFile);
}
