/*
 * AQuery wrapper that points AQuery's file cache at a folder chosen from CacheDirectory before
 * each image load or cache lookup. Every public loader calls ensureCacheDir and then one of
 * AQuery's image calls, with overloads filling in default drawables and cache flags. Because the
 * cache folder is a global AQuery setting, the folder in effect is whichever this class set most
 * recently.
 */
package com.evberio.common.aquery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.androidquery.AbstractAQuery;
import com.evberio.common.aquery.CacheType.Cache;
import com.evberio.common.aquery.CacheType.SubCache;
import com.evberio.employ.R;

import java.io.File;

public class CachedAQuery extends AbstractAQuery<CachedAQuery> {
	private static String	TAG	= CachedAQuery.class.getSimpleName();

	public CachedAQuery(Activity act) {
		super(act);
	}

	public CachedAQuery(Context ctx) {
		super(ctx);
	}

	/**
	 * Any failure, including an unset user id, is logged and leaves AQuery's previous cache folder
	 * in place, so the load still goes ahead.
	 */
	private static void ensureCacheDir(Cache cache, SubCache subCache, String subDir) {
		try {
			// Relies on CacheDirectory already having been created, since null is passed as the
			// context.
			File cacheDir = new File(CacheDirectory.getInstance(null).getCacheDir(cache, subCache, subDir));
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			com.androidquery.util.AQUtility.setCacheDir(cacheDir);
		} catch (Exception e) {
			Log.i(TAG, "设置文件路径出现异常", e);
		}
	}

	public final CachedAQuery loadImage(String url, int width, int round, Bitmap preset, Cache cache) {
		return loadImage(url, true, width, round, preset, cache, null, null);
	}

	public final CachedAQuery loadImage(String image, boolean memCache, int width, int round, Bitmap preset, String filePath) {
		return loadImage(image, memCache, width, round, preset, null, null, filePath);
	}

	public final CachedAQuery loadImage(String url, boolean memCache, int width, int round, Bitmap preset, Cache cache, SubCache subcache,
			String filePath) {
		ensureCacheDir(cache, subcache, filePath);
		// Disk caching is always on here; only memory caching follows the caller.
		return super.image(url, memCache, true, width, round, preset, 0);
	}

	public final CachedAQuery loadImage(String image, Bitmap preset, Cache cache) {
		// Passes 0 as resId and the company drawable as targetResId into the seven-argument
		// overload.
		return loadImage(image, 0, R.drawable.zp_company, preset, cache, null, null);
	}

	public final CachedAQuery loadImage(String url, int resId, Bitmap preset, String filePath) {
		return loadImage(url, resId, R.drawable.commu_default_head, preset, null, null, filePath);
	}

	public final CachedAQuery loadImage(String url, int resId, int targetResId, Bitmap preset, Cache cache, SubCache subcache,
			String filePath) {
		ensureCacheDir(cache, subcache, filePath);
		return super.image(url, true, true, resId, targetResId, preset, 0);
	}

	public final CachedAQuery loadImage(String image, Cache cache) {
		return loadImage(image, R.drawable.commu_default_head, cache, null);
	}

	public final CachedAQuery loadImage(String imagePath, String filePath) {
		// The cast picks the private Cache overload, since a bare null would also match the Bitmap
		// overload.
		return loadImage(imagePath, R.drawable.zp_company, (Cache) null, filePath);
	}

	private CachedAQuery loadImage(String url, int resId, Cache cache, String filePath) {
		ensureCacheDir(cache, null, filePath);
		return super.image(url, true, true, 0, resId);
	}

	public final CachedAQuery loadTempImage(String url, String filePath) {
		ensureCacheDir(null, null, filePath);
		// Skips the memory cache; with no cache type and a non-empty filePath, the files land in
		// the temp folder under filePath.
		return image(url, false, true, 0, 0);
	}

	public final File getCacheFile(String url, Cache cache, SubCache subcache, String filePath) {
		ensureCacheDir(cache, subcache, filePath);
		// Looks the url up in the folder just set, so the cache arguments must match those used
		// when the image was loaded.
		return super.getCachedFile(url);
	}

}
