/*
 * Lays out and creates the per-user cache folders under a single root. The root is external
 * storage when an SD card is mounted and the app's internal files folder otherwise. initUser must
 * run with a non-null user id before getCacheDir, which otherwise throws. Paths take the form
 * root/qida/zp/<userId>/<cache>, with groups and users subfolders only for images and records. A
 * shared temp folder, root/qida/zp/temp, needs no user.
 */
package com.evberio.common.aquery;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.evberio.common.aquery.CacheType.Cache;
import com.evberio.common.aquery.CacheType.SubCache;
import com.evberio.common.utils.LogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;

import java.io.File;

public class CacheDirectory {

	private String			tag		= CacheDirectory.class.getSimpleName();
	private static volatile CacheDirectory	instance;
	private String			rootPath;
	private String			userId	= null;

	private CacheDirectory(Context c) {
		if (StorageUtils.isSdCardMounted()) {
			rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
		} else {
			rootPath = c.getFilesDir().getAbsolutePath();
		}
	}

	/**
	 * Double-checked lazy singleton; the context is used only on the first call, which is why
	 * later callers may pass null.
	 */
	public static CacheDirectory getInstance(Context c) {
		if (instance == null) {
			synchronized (CacheDirectory.class) {
				if (instance == null) {
					instance = new CacheDirectory(c);
				}
			}
		}
		return instance;
	}

	public final boolean initUser(String userId) {
		boolean result = false;

		String tempStr = rootPath + "/qida/zp/temp";
		File tempDir = new File(tempStr);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}

		// A null id closes the log and returns false, leaving any previously set user in place.
		if (userId == null) {
			LogUtil.close();
		} else {
			this.userId = userId;
			try {
				for (Cache cache : Cache.values()) {
					String tmp = rootPath + "/qida/zp/" + userId + File.separator + cache.toString();
					// With user u1, images becomes root/qida/zp/u1/images/groups and
					// root/qida/zp/u1/images/users, while heads and others each get a single
					// folder.
					if (cache == Cache.records || cache == Cache.images) {
						for (SubCache subCache : SubCache.values()) {
							File tmpDir = new File(tmp, subCache.toString());
							if (!tmpDir.exists()) {
								tmpDir.mkdirs();
							}
						}
					} else {
						File tmpDir = new File(tmp);
						if (!tmpDir.exists()) {
							tmpDir.mkdirs();
						}
					}
				}
			} catch (Exception e) {
				Log.e(tag, "初始化头像路径出现异常", e);
			}
			// Returns true even when folder creation threw, since the exception is only logged.
			result = true;
		}
		return result;
	}

	public final String getCacheDir(Cache cache, SubCache subCache) throws Exception {
		if (userId == null) {
			throw new Exception("userId为空，请先设置userId");
		}
		String tmp = null;
		if (cache == null) {
			tmp = null;
		} else {
			tmp = rootPath + "/qida/zp/" + userId + File.separator + cache.toString();
			if (subCache != null) {
				// A subcache is ignored for heads and others: with user u1, (heads, users) yields
				// root/qida/zp/u1/heads.
				if (cache == Cache.records || cache == Cache.images) {
					tmp += File.separator + subCache.toString();
				}
			}
		}
		return tmp;
	}

	public final String getCacheDir(Cache cache, SubCache subCache, String filePath) throws Exception {
		String tmp = null;
		// Both caches null with a non-empty filePath selects the temp folder, for example
		// root/qida/zp/temp/<filePath>, and needs no user id.
		if (cache == null && subCache == null && !StringUtils2.isEmpty(filePath)) {
			tmp = getTempDir(filePath);
		} else {
			tmp = getCacheDir(cache, subCache);
			if (tmp != null && (StringUtils2.isEmpty(filePath) == false)) {
				// filePath is appended only under images and records; for heads and others it is
				// dropped.
				if (cache == Cache.records || cache == Cache.images) {
					tmp += File.separator + filePath;
				}
			}
			File tmpFile = new File(tmp);
			if (!tmpFile.exists()) {
				tmpFile.mkdirs();
			}
		}
		return tmp;
	}

	public final String getTempDir(String filePath) throws Exception {
		String tmp = rootPath + "/qida/zp/temp";
		if (tmp != null) {
			if ((StringUtils2.isEmpty(filePath) == false)) {
				tmp += File.separator + filePath;
			}
		}
		File tmpFile = new File(tmp);
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		return tmp;
	}
}
