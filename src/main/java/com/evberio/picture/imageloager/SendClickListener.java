/*
 * Starts sending the picked images. After the free-space check it shows a progress dialog, hands
 * the adapter's selected list to the activity as selectedPaths, and runs SendTask on a new thread;
 * GalleryHandler later dismisses the dialog.
 */
package com.evberio.picture.imageloager;

import android.app.ProgressDialog;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.picture.ui.ImageUtils;

/**
 * 发送图片按钮点击事件监听器
 */
final class SendClickListener implements View.OnClickListener
{
	@Override
	public final void onClick(View view)
	{
		if (ImageUtils.getAvailableSpace() / 1024 < 300)
		{
			ToastUtils.showToast(activity, "SD卡存储空间不足!");
		}
		else
		{
			activity.progressDialog = ProgressDialog.show(activity, null, "正在发送");
			// This is the same list object, not a copy, so the selection must stay unchanged until
			// SendTask finishes.
			activity.selectedPaths = activity.imageAdapter.getSelected();
			new Thread(new SendTask(this)).start();
		}
	}

	SendClickListener(GalleryActivity activity)
	{
		this.activity = activity;
	}

	final GalleryActivity activity;
}
