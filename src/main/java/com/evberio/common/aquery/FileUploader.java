/*
 * Downloads files into cache folders and uploads images or media files as requests with file
 * parameters. Each instance wraps either a CachedAQuery or an ApiQuery, chosen by constructor.
 * Downloads work with either, but every upload needs the ApiQuery form and throws otherwise.
 * Upload replies go to PhotoUploadCallback or MediaUploadCallback, which may rename or copy the
 * local file under a name derived from the server's reply.
 */
package com.evberio.common.aquery;

import com.androidquery.AbstractAQuery;
import com.evberio.common.aquery.CacheType.Cache;
import com.evberio.common.aquery.CacheType.SubCache;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.FileUtil;
import com.evberio.common.utils.StringUtils2;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class FileUploader {
	static final String		tag	= FileUploader.class.getSimpleName();
	private CachedAQuery	cachedQuery;
	private ApiQuery		apiQuery;

	public FileUploader(CachedAQuery query) {
		cachedQuery = query;
	}

	public FileUploader(ApiQuery query) {
		apiQuery = query;
	}

	/**
	 * Only one query is ever set, by whichever constructor ran, so the order of the checks makes
	 * no difference.
	 */
	public final AbstractAQuery<?> getActiveQuery() {
		if (apiQuery != null) {
			return apiQuery;
		} else {
			return cachedQuery;
		}
	}

	public final void downloadFile(String url, String path, FileCallback myCallback) {
		try {
			File cacheDir = new File(path);
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}
			// A file already cached for this url in the folder is reported at once, on the calling
			// thread, without a request.
			File cacheFile = com.androidquery.util.AQUtility.getExistedCacheByUrl(cacheDir, url);
			if (cacheFile != null) {
				if (myCallback != null) {
					myCallback.onFileReady(cacheFile);
				}
			} else {
				// Otherwise the download targets the file AQuery names for this url in the same
				// folder.
				File targetPath = com.androidquery.util.AQUtility.getCacheFile(cacheDir, url);
				com.androidquery.callback.AjaxCallback<File> uploadHandler = new UploadFileCallback(this, myCallback);
				AbstractAQuery<?> query = null;
				if (cachedQuery != null) {
					query = cachedQuery;
				} else {
					query = apiQuery;
				}
				query.download(url, targetPath, uploadHandler);
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so the callback is not called.
			e.printStackTrace();
		}
	}

	public final void downloadCachedFile(String url, Cache cache, SubCache subcache, String filePath, final FileCallback callback) {
		try {
			// Resolves the folder through CacheDirectory; an unset user id for a per-user cache
			// ends here as a printed exception.
			String path = CacheDirectory.getInstance(null).getCacheDir(cache, subcache, filePath);
			downloadFile(url, path, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void doUpload(String url, Map<String, Object> params, Cache cache, SubCache subcache, String filePath, String path, int size,
			String bindKey, ResponseCallback<Map<String, Object>> myCallback) throws Exception {
		// Resolved before any check, so a missing user id throws here for caches that need one;
		// PhotoUploadCallback later places the file in this folder.
		String targetDir = CacheDirectory.getInstance(null).getCacheDir(cache, subcache, filePath);
		File sourceFile = new File(path);
		// Files whose size divided by 1024 exceeds 300 are refused by exception.
		if (FileUtil.getFileSize(sourceFile) / 1024 > 300) {
			throw new Exception("不支持上传大于300K的文件");
		} else {
			// 取文件扩展名，无扩展名时为空串
			String extension = path;
			// Takes the text after the last dot, or an empty string when there is no dot or the
			// dot sits before the last separator. /a/b.JPG gives JPG, which is accepted
			// case-insensitively, and /a.b/c gives empty. A blank path keeps itself as the
			// extension and so fails the check below.
			if (!StringUtils2.isBlank(path)) {
				int dotIndex = path.lastIndexOf(".");
				int separatorIndex = path.lastIndexOf(File.separator);
				if (dotIndex == -1) {
					extension = "";
				} else if (separatorIndex >= dotIndex) {
					extension = "";
				} else {
					extension = path.substring(dotIndex + 1);
				}
			}
			if ("png".equalsIgnoreCase(extension) || "jpg".equalsIgnoreCase(extension)
					|| "jpeg".equalsIgnoreCase(extension) || "gif".equalsIgnoreCase(extension)) {
				// A null map is replaced with a new one; a map the caller supplies is changed in
				// place with the upload fields.
				if (params == null) {
					params = new HashMap<String, Object>();
				}
				// Head uploads send type 0 and all others send 1, unless the caller set
				// uploadPicType, which must then hold an Integer and takes precedence.
				int uploadType = Cache.heads == cache ? 0 : 1;
				if (!params.containsKey("uploadPicType")) {
					params.put("uploadType", uploadType);
				} else {
					params.put("uploadType", ((Integer) params.get("uploadPicType")).intValue());
				}

				params.put("photoFile", sourceFile);
				params.put("filename", sourceFile.getName());
				// size comes from the public methods: 58 for heads and photos, 55 for
				// uploadCached.
				params.put("photoSize", size);
				Type result = new BaseInfoMapType(this).getType();
				if (apiQuery != null) {
					apiQuery.ajaxWithParams(url, params, String.class, new PhotoUploadCallback(this, myCallback, result, bindKey, targetDir,
							sourceFile));
				} else {
					throw new NullPointerException("HeadFilterQuery can't be null. please check the constructor. ");
				}
			} else {
				throw new Exception("只支持扩张名为 png,jpg,jpeg,gif 格式的图片");
			}
		}
	}

	/**
	 * 上传头像
	 * 
	 * @param bindKey
	 *            绑定key，将根据此key指定的字段对上传的文件重新命名
	 */
	public final void uploadHead(String url, Map<String, Object> params, String srcFilePath, String bindKey,
			ResponseCallback<Map<String, Object>> myCallback) throws Exception {
		doUpload(url, params, Cache.heads, null, null, srcFilePath, 58, bindKey, myCallback);
	}

	/**
	 * 上传照片
	 * 
	 * @param bindKey
	 *            绑定key，将根据此key指定的字段对上传的文件重新命名
	 */
	public final void uploadPhoto(String apiUrl, Map<String, Object> params, String filePath, String srcFilePath, String bindKey,
			ResponseCallback<Map<String, Object>> myCallback) throws Exception {
		// There is no cache type, so with filePath set the copy target is the temp folder under
		// filePath rather than a user folder.
		doUpload(apiUrl, params, null, null, filePath, srcFilePath, 58, bindKey, myCallback);
	}

	/**
	 * 上传固定大小的图像
	 * 
	 * @param bindKey
	 *            绑定key，将根据此key指定的字段对上传的文件重新命名
	 */
	public final void uploadCached(String apiUrl, Cache cache, SubCache subcache, String filePath, String srcFilePath, String bindKey,
			ResponseCallback<Map<String, Object>> myCallback) throws Exception {
		doUpload(apiUrl, null, cache, subcache, filePath, srcFilePath, 55, bindKey, myCallback);
	}

	/**
	 * 上传媒体文件
	 * 
	 * @param bindKey
	 *            绑定key，将根据此key指定的字段对上传的文件重新命名
	 */
	public final void uploadMedia(String url, String srcFilePath, String bindKey, ResponseCallback<Map<String, Object>> myCallback) {
		// Unlike photos, media files get no size or extension check, and a missing file makes the
		// call return silently.
		File sourceFile = new File(srcFilePath);
		if (sourceFile.exists()) {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("mediaFile", sourceFile);
			params.put("filename", sourceFile.getName());
			Type result = new MediaInfoType(this).getType();
			if (apiQuery != null) {
				apiQuery.ajaxWithParams(url, params, String.class, new MediaUploadCallback(this, myCallback, result, bindKey, sourceFile));
			} else {
				throw new NullPointerException("HeadFilterQuery can't be null. please check the constructor. ");
			}
		}
	}

}
