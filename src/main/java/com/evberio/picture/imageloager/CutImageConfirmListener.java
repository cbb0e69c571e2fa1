/*
 * Handles the crop screen's confirm button: it checks free storage, saves the clipped bitmap under
 * the requested folder and name, and returns the saved file's absolute path as the "path" result
 * before closing the activity.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.picture.ui.ImageUtils;

import java.io.File;

/**
 * 裁剪图片，确定按钮点击事件监听器
 */
final class CutImageConfirmListener implements View.OnClickListener {
    CutImageConfirmListener(CutImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The space value is divided by 1024 before the comparison, so e.g. 307199 gives 299,
        // which shows the warning instead of saving.
        if (ImageUtils.getAvailableSpace() / 1024 < 300) {
			ToastUtils.showToast(activity, "SD卡存储空间不足!");
		} else {
			File savedBitmapFile = ImageUtils.saveBitmap(
					activity.clipLayout.clip(), activity.dirPath,
					activity.photoName);
			Intent i = new Intent();
			if (savedBitmapFile == null) {
				// A failed save still returns RESULT_OK, but with an empty path, so callers must
				// check for "".
				i.putExtra("path", "");
			} else {
				i.putExtra("path", savedBitmapFile.getAbsolutePath());
			}
			activity.setResult(Activity.RESULT_OK, i);
			activity.finish();
		}
    }

    final CutImageActivity activity;
}
