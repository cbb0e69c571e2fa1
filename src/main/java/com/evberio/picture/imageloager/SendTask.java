/*
 * Runs off the main thread to prepare each selected image for sending: large files are decoded at
 * the activity's imageWidth and imageHeight and saved into the cache folder, and others are used
 * as they are. Each result path is appended to resultPaths, then a message with arg1 set to 1 is
 * posted to the handler.
 */
package com.evberio.picture.imageloager;

import android.graphics.Bitmap;
import android.os.Message;

import com.evberio.picture.ui.ImageUtils;

import java.io.File;

/**
 * 发送图片任务
 */
final class SendTask implements Runnable
{
	SendTask(SendClickListener sendClickListener)
	{
		this.sendListener = sendClickListener;
	}

	@Override
	public final void run()
	{
		// i is the 1-based position in the selection and is increased for failures too, so the
		// third path always gets createImageName(3).
		int i = 1;
		for (String path : sendListener.activity.selectedPaths)
		{
			File savedBitmap = null;
			// 文件过大时进行压缩
			if (ImageUtils.isFileLarger(path))
			{
				Bitmap filBitmap = ImageUtils.decodeSampledBitmap(
						path, sendListener.activity.imageWidth, sendListener.activity.imageHeight);
				// 保存压缩后的图片
				savedBitmap = ImageUtils.saveBitmap(
						filBitmap, ImageUtils.getCacheDir(),
						ImageUtils.createImageName(i));
			}
			else
			{
				savedBitmap = new File(path);
			}
			if (savedBitmap == null)
			{
				// An empty string keeps resultPaths aligned with selectedPaths when a save fails.
				sendListener.activity.resultPaths.add("");
				i++;
				continue;
			}
			sendListener.activity.resultPaths.add(savedBitmap.getAbsolutePath());
			i++;
		}
		Message msg = new Message();
		msg.arg1 = 1;
		sendListener.activity.handler.sendMessage(msg);
	}

	final SendClickListener sendListener;
}
