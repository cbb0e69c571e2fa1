/*
 * Handles a media upload reply by renaming the uploaded local file, in its own folder, after a
 * hash of the value the server returned under the bind key. The reply map is returned unchanged
 * whether or not the rename happens.
 */
package com.evberio.common.aquery;

import android.util.Log;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.HashUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

final class MediaUploadCallback extends AsyncQueryCallback<String, Map, Map<String, Object>> {
	final FileUploader	uploader;
	private final File		sourceFile;
	private final String	key;

	MediaUploadCallback(FileUploader uploader, ResponseCallback<Map<String, Object>> callback, Type type, String key, File sourceFile) {
		super(callback, type);
		this.uploader = uploader;
		this.key = key;
		this.sourceFile = sourceFile;
	}

	@Override
	public final Map<String, Object> compute(Map baseInfo) throws Exception {
		return renameUploadedFile(baseInfo);
	}

	private Map<String, Object> renameUploadedFile(Map<String, Object> baseInfo) throws Exception {
		// Nothing is renamed when the reply is null or empty, when no bind key was given, or when
		// the reply lacks that key.
		if (baseInfo != null && !baseInfo.isEmpty()) {
			if (!StringUtils2.isEmpty(key) && baseInfo.containsKey(key)) {
				try {
					String serverFileUrl = baseInfo.get(key).toString();
					String targetFileName = HashUtil.md5Base36(serverFileUrl);
					File srcFile = new File(sourceFile.getParentFile(), targetFileName);
					if (targetFileName != null) {
						sourceFile.renameTo(srcFile);
					}

				} catch (Exception e) {
					// Rename errors are logged and the log rotated, so they never fail the
					// callback.
					Log.e(FileUploader.tag, String.valueOf(e.getMessage()), e);
					LogUtil.rotate();
				}
			}
		}
		return baseInfo;
	}
}
