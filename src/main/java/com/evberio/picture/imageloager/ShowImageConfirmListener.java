/*
 * Confirms the full-size preview: it returns the preview's path under the "path" extra with
 * RESULT_OK and closes the preview. GalleryActivity then reads that path back as the picked image.
 */
package com.evberio.picture.imageloager;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 查看大图，确定按钮点击事件监听器
 */
final class ShowImageConfirmListener implements View.OnClickListener {
    ShowImageConfirmListener(ShowImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent i = new Intent();
        i.putExtra("path", activity.path);
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }

    final ShowImageActivity activity;
}
