/*
 * Restores the gallery window's alpha to fully opaque when a popup closes, undoing the 0.3 dimming
 * that ShowDirPopupListener applies when it shows the folder popup.
 */
package com.evberio.picture.imageloager;

import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 功能描述：popup窗口消失时恢复背景亮度
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener
{
	final GalleryActivity activity;

	PopupDismissListener(GalleryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onDismiss()
	{
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
