/*
 * Scans the MediaStore for JPEG and PNG images, newest first, and fills GalleryActivity's shared
 * lists: every existing image path goes into allImagePaths, one PictureInfo per parent folder goes
 * into dirInfos, and the folder with the most images goes into maxImageCount and maxImageDir.
 * After the loop it puts the "all images" entry at index 0, calls onScanFinished and posts the
 * scan-done message to the handler. If the query returns null it returns at once, so neither of
 * those calls happens.
 */
package com.evberio.picture.imageloager;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evberio.picture.info.PictureInfo;

import java.io.File;

/**
 * 根据path，分类扫描不同图片
 */
final class ImageScanTask implements Runnable
{

	@Override
	public final void run()
	{
		Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		ContentResolver mContentResolver = activity.getContentResolver();
		// 只查询jpeg和png的图片
		Cursor mCursor = mContentResolver.query(mImageUri, null,
				MediaStore.Images.Media.MIME_TYPE + "=? or "
						+ MediaStore.Images.Media.MIME_TYPE + "=?", new String[] {
						"image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (mCursor == null)
		{
			return;
		}
		// Because rows come sorted by DATE_MODIFIED descending, the first kept path is the newest
		// image and becomes the "all images" thumbnail.
		String thumbPath = null;
		while (mCursor.moveToNext())
		{
			// 获取图片的路径
			String path = mCursor.getString(mCursor
					.getColumnIndex(MediaStore.Images.Media.DATA));
			if(!new File(path).exists()) {
				continue;
			}
			// *************************排除不是标准图片的文件***************************************//
			if (!GalleryActivity.isImageFile(path))
			{
				continue;
			}
			// *************************排除不是标准图片的文件***************************************//
			activity.allImagePaths.add(path);
			// 用于扫描所有图片所在文件夹时，获取缩略图
			if (thumbPath == null)
			{
				thumbPath = path;
			}
			File parentFile = new File(path).getParentFile();
			if (parentFile == null)
			{
				continue;
			}
			String pp = parentFile.getAbsolutePath();
			// Each folder is handled once; later images in it only add to allImagePaths.
			if (activity.dirPaths.contains(pp))
			{
				continue;
			}
			activity.dirPaths.add(pp);
			PictureInfo pictureInfo = new PictureInfo();
			pictureInfo.setPath(pp);
			pictureInfo.setThumbPath(path);
			// The folder's count comes from listing it with ImageFileFilter, not from the
			// MediaStore rows.
			String[] jpgs = parentFile.list(new ImageFileFilter(this));
			if (jpgs == null || jpgs.length <= 0)
			{
				continue;
			}
			int jpgCount = jpgs.length;
			pictureInfo.setPosition(jpgCount);
			pictureInfo.setSelectedPaths(jpgs);
			activity.dirInfos.add(pictureInfo);
			// Strict greater-than keeps the first folder met on a tie: with a max of 8, a folder
			// of 12 takes over, but a later folder of 12 does not.
			if (jpgCount > activity.maxImageCount)
			{
				activity.maxImageCount = jpgCount;
				activity.maxImageDir = parentFile;
			}
		}

		if (mCursor != null)
		{
			mCursor.close();
		}
		
		activity.allImagesInfo.setPath("/所有图片");
		activity.allImagesInfo.setPosition(activity.allImagePaths.size());
		activity.allImagesInfo.setThumbPath(thumbPath);
		// Index 0 matters because DirListAdapter hides the count for position 0.
		activity.dirInfos.add(0, activity.allImagesInfo);
		activity.onScanFinished();
		activity.handler.sendEmptyMessage(272);
	}

	ImageScanTask(GalleryActivity activity)
	{
		this.activity = activity;
	}

	final GalleryActivity activity;
}
