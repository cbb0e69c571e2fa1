/*
 * Handles a photo upload reply by placing the uploaded file in the cache folder chosen at upload
 * time. The file is named after a hash of the value the server returned under the bind key. The
 * reply map is returned unchanged whatever happens to the file.
 */
package com.evberio.common.aquery;

import android.util.Log;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.HashUtil;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StringUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.Map;

final class PhotoUploadCallback extends AsyncQueryCallback<String, Map, Map<String, Object>> {
	final FileUploader	uploader;
	private final File		sourceFile;
	private final String	key;
	private final String	targetDir;

	PhotoUploadCallback(FileUploader uploader, ResponseCallback<Map<String, Object>> callback, Type type, String key, String targetDir, File sourceFile) {
		super(callback, type);
		this.uploader = uploader;
		this.key = key;
		this.targetDir = targetDir;
		this.sourceFile = sourceFile;
	}

	@Override
	public final Map<String, Object> compute(Map baseInfo) throws Exception {
		return saveUploadedFile(baseInfo);
	}

	private Map<String, Object> saveUploadedFile(Map<String, Object> baseInfo) throws Exception {
		if (baseInfo != null && !baseInfo.isEmpty()) {
			if (!StringUtils2.isEmpty(key) && baseInfo.containsKey(key)) {
				try {
					String serverFileUrl = baseInfo.get(key).toString();
					String targetFileName = HashUtil.md5Base36(serverFileUrl);
					// Naming the local file by the hash of the server's value ties the cached copy
					// to that value.
					File targetFile = new File(targetDir, targetFileName);
					InputStream input = null;
					OutputStream out = null;
					// When the source sits outside targetDir, the file is copied and the original
					// kept; when it is already there, it is renamed in place.
					if (!sourceFile.getParent().equals(targetFile.getParent())) {
						// 文件copy
						targetFile.createNewFile();
						try {
							out = new FileOutputStream(targetFile);
							input = new FileInputStream(sourceFile);
							com.androidquery.util.AQUtility.copy(input, out);
						} finally {
							// Nested finally blocks close the output even if closing the input
							// throws.
							try {
								if (input != null) input.close();
							} finally {
								if (out != null) out.close();
							}
						}
					} else {
						File srcFile = new File(sourceFile.getParentFile(), targetFileName);
						if (targetFileName != null) {
							sourceFile.renameTo(srcFile);
						}
					}
				} catch (Exception e) {
					// Failures are logged and the log rotated rather than passed on.
					Log.e(FileUploader.tag, String.valueOf(e.getMessage()), e);
					LogUtil.rotate();
				}
			}
		}
		return baseInfo;
	}
}
