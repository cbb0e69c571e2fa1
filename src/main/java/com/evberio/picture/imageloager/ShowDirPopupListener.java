/*
 * Opens the folder popup below popupAnchor when external storage is mounted and dims the window to
 * alpha 0.3; otherwise it shows a short toast and leaves the popup closed.
 */
package com.evberio.picture.imageloager;

import android.os.Environment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.evberio.picture.R;

/**
 * 弹出图片目录popup窗口的点击监听
 */
final class ShowDirPopupListener implements View.OnClickListener
{
	final GalleryActivity activity;

	ShowDirPopupListener(GalleryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{

		// Any state other than mounted, including read-only, counts as no storage.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
		{
			activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
			activity.dirPopup.showAsDropDown(activity.popupAnchor, 0, 0);
			// 设置背景颜色变暗
			WindowManager.LayoutParams lp = activity.getWindow()
					.getAttributes();
			lp.alpha = .3f;
			activity.getWindow().setAttributes(lp);
		}
		else
		{
			Toast.makeText(activity, "暂无外部存储", Toast.LENGTH_SHORT).show();
		}
	}
}
