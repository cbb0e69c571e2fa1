/*
 * Receives results from the gallery's background work and applies them to GalleryActivity. Every
 * branch first dismisses progressDialog. A successful send returns resultPaths with RESULT_OK and
 * finishes, a finished scan refreshes the grid, and anything else reports a failed send and then
 * refreshes.
 */
package com.evberio.picture.imageloager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 处理发送图片结果
 */
@SuppressLint("HandlerLeak")
final class GalleryHandler extends Handler
{
	GalleryHandler(GalleryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// arg1 == 1 is set by SendTask on success; what 272 is ImageScanTask's scan-done message.
		if (msg.arg1 == 1)
		{
			activity.progressDialog.dismiss();
			// This runs only after SendTask has finished iterating, which matters because the
			// adapter's selected list and selectedPaths are the same object.
			activity.imageAdapter.clearSelected();
			Intent i = new Intent();
			i.putStringArrayListExtra("path", activity.resultPaths);
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
		else if (msg.what == 272)
		{
			activity.progressDialog.dismiss();
			activity.refreshImages();
		}
		else
		{
			activity.progressDialog.dismiss();
			activity.onSendFailed();
			activity.refreshImages();
		}
	}

	final GalleryActivity activity;
}
