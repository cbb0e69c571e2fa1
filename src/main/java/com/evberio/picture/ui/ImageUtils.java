/*
 * Static picture helpers for external storage: saving a bitmap as JPEG at a size-tuned quality,
 * decoding a downscaled and EXIF-rotated bitmap, naming new image files, locating the cache folder
 * and launching the crop screen. saveBitmap relies on getAvailableSpace and getCompressQuality,
 * and decodeSampledBitmap relies on readExifRotation.
 */
package com.evberio.picture.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.StatFs;

import com.evberio.common.utils.FileUtil;
import com.evberio.picture.imageloager.CutImageActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class ImageUtils {
	/**
	 * Built once by getCacheDir and then reused; assigning it elsewhere changes the folder that
	 * getCacheDir returns.
	 */
	public static String cacheDir = null;

	private static boolean isSdCardMounted() {
		return (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) ? true : false;
	}

	/**
	 * 保存bitmap
	 * 
	 * @param bitmap
	 * @param dirPath
	 * @param name
	 * @return
	 */
	public static File saveBitmap(Bitmap bitmap, String dirPath, String name) {
		// Refuses to write when storage is unmounted or 300 KB or less is free, and returns null.
		if (!isSdCardMounted() || getAvailableSpace() / 1024 <= 300) {
			return null;
		}

		File saveFile = null;
		File fDir = new File(dirPath);
		if (!fDir.exists()) {
			fDir.mkdirs();
		}

		saveFile = new File(dirPath, name);
		FileOutputStream os = null;
		try {
			os = new FileOutputStream(saveFile);
			if (bitmap != null) {
				int quality = getCompressQuality(bitmap);
				if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
					os.flush();
				}
			}

			// Returned even if bitmap was null or compress failed; in that case the file exists
			// but may be empty.
			return saveFile;
		} catch (FileNotFoundException e) {
			saveFile.delete();
			e.printStackTrace();
		} catch (IOException e) {
			saveFile.delete();
			e.printStackTrace();
		} finally {
			try {
				if (os != null) {
					os.close();
				}

				// The finally block recycles the caller's bitmap on every path, so the caller must
				// not draw or reuse it after this call.
				if (bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
					System.gc();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	/**
	 * 启动图片裁切工具
	 * 
	 * @param path
	 * @param act
	 * @param currentPic
	 */
	public static void startCutActivity(String path, Activity act,
			String currentPic) {
		Intent intent = new Intent(act, CutImageActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("dirPath", currentPic);
		// Passes path, currentPic under the dirPath key and a fresh name as photoName; the result
		// arrives in act's onActivityResult with request code 3.
		intent.putExtra("photoName", createImageName(0));

		act.startActivityForResult(intent, 3);
	}

	/**
	 * 获取图片缓存文件夹
	 * 
	 * @return
	 */
	public static String getCacheDir() {
		if (cacheDir == null) {
			StringBuilder builder = new StringBuilder(Environment
					.getExternalStorageDirectory().getAbsolutePath());
			cacheDir = builder.append("/zp").toString();
		}

		// The folder is created only while storage is mounted, but the path is returned either
		// way.
		if (isSdCardMounted()) {
			File cache = new File(cacheDir);
			if (!cache.exists()) {
				cache.mkdir();
			}
		}

		return cacheDir;
	}

	/**
	 * 创建图片文件名
	 * 
	 * @param count
	 * @return
	 */
	public static String createImageName(int count) {
		Date date = new Date(System.currentTimeMillis());
		// Names look like IMG_yyyyMMdd_HHmmss_count.jpg, so two calls in the same second with the
		// same count give the same name.
		SimpleDateFormat simpleDate = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		StringBuilder builder = new StringBuilder(simpleDate.format(date));
		return builder.append("_").append(count).append(".jpg").toString();
	}

	/**
	 * 根据缩放比例生成Bitmap
	 * 
	 * @param src
	 * @param reWidth
	 * @param reHeight
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String src, int reWidth,
			int reHeight) {
		Bitmap bmp = null;
		try {
			int degree = readExifRotation(src);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(src, options);

			int height = options.outHeight;
			int width = options.outWidth;
			int inSimpleSize = 1;

			// The sample size is the larger of the two rounded ratios. A 4000x3000 image with a
			// 1000x1000 target gives ratios 4 and 3, so it decodes at a quarter of each side.
			// Images already within bounds keep a size of 1.
			if (height > reHeight || width > reWidth) {
				int siceHeight = Math.round((1.0f * width) / reWidth);
				int sireWidth = Math.round((1.0f * height) / reHeight);
				inSimpleSize = Math.max(siceHeight, sireWidth);
			}
			options.inSampleSize = inSimpleSize;

			options.inJustDecodeBounds = false;
			options.inPreferredConfig = Bitmap.Config.RGB_565; // 默认使用RGB_565格式
			options.inPurgeable = true;
			options.inInputShareable = true;
			options.inDither = false;

			bmp = BitmapFactory.decodeFile(src, options);
			if (bmp != null) {
				Matrix matrix = new Matrix();
				matrix.postRotate(degree);
				bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
						bmp.getHeight(), matrix, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bmp;
	}

	/**
	 * Maps EXIF orientation to degrees. Flipped or unknown orientations, and unreadable files,
	 * give 0.
	 */
	private static int readExifRotation(String path) {
		int rotation = 0;
		try {
			ExifInterface mExifInterface = new ExifInterface(path);
			int orientation = mExifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				rotation = 90;
				break;

			case ExifInterface.ORIENTATION_ROTATE_180:
				rotation = 180;
				break;

			case ExifInterface.ORIENTATION_ROTATE_270:
				rotation = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		return rotation;
	}

	/**
	 * 图片大小是否超过100K
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isFileLarger(String path) {
		long fileSize = 0;
		try {
			File file = new File(path);
			if (file.isDirectory()) {
				fileSize = FileUtil.getDirectorySize(file);
			} else {
				fileSize = FileUtil.getFileSize(new File(path));
			}

			// True above 100 KB. A directory is measured by its total size, and any error counts
			// as larger.
			return (fileSize / 1024 > 100) ? true : false;
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
	}

	/**
	 * Returns 100 if the full-quality JPEG is 300 KB or less. Otherwise it lowers quality by 10
	 * per pass while the latest encoding exceeds 300 KB, with 10 as the floor, so the result is
	 * always a multiple of 10 between 10 and 100.
	 */
	private static int getCompressQuality(Bitmap bmp) {
		int quality = 100;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		while (baos.toByteArray().length / 1024 > 300) {
			baos.reset();
			bmp.compress(Bitmap.CompressFormat.JPEG, quality, baos);

			if (quality == 10)
				break;

			quality -= 10;
		}

		return quality;
	}

	/**
	 * 获取存储卡的剩余容量，单位为字节
	 * 
	 * @return availableSpare
	 */
	public static long getAvailableSpace() {
		long availableSpare = 0L;
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			// sdcard的路径
			File file = Environment.getExternalStorageDirectory();
			StatFs statFs = new StatFs(file.getPath());

			// 获取block的大小:单位byte
			long blockSize = statFs.getBlockSize();

			// 可使用的Block的数量，预留4个Block
			long availablaBlock = statFs.getAvailableBlocks() - 4L;
			availableSpare = availablaBlock * blockSize;
		}

		return availableSpare;
	}

}
