/*
 * Accepts file names that have an image suffix, using GalleryActivity.isImageFile. It ignores both
 * the directory argument and the task it holds.
 */
package com.evberio.picture.imageloager;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 扫描目录时只保留图片文件
 */
final class ImageFileFilter implements FilenameFilter
{
	final ImageScanTask task;

	ImageFileFilter(ImageScanTask task)
	{
		this.task = task;
	}

	@Override
	public final boolean accept(File dir, String name)
	{
		return GalleryActivity.isImageFile(name);
	}
}
