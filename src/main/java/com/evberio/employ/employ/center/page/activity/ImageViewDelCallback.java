/*
 * Reply handler for a server-side image deletion started by ImageViewDelAction. On success it does
 * the same local removal that the action does for non-http images.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

/**删除回调
 * @ClassName: ImageViewDelCallback
 * @Description: TODO(刪除回調)
 */
final class ImageViewDelCallback extends ResultCallback {

    final ImageViewDelAction parent;
    private final String url;
    private final int position;

    ImageViewDelCallback(ImageViewDelAction parent, Context context, String url, int position) {
        super(context);
        this.parent = parent;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        // errCode 1 counts as success: the url is recorded in selectedImages and the page is
        // removed, and if the list is empty afterwards the viewer closes.
        if (errCode == 1) {
            parent.activity.selectedImages.add(url);
            if (parent.activity.imageUrls.size() > 0) {
                parent.activity.onPageRemoved(position);
            }
            if (parent.activity.imageUrls.size() <= 0) {
                parent.activity.finish();
            }
        }
        // Shown for every reply, success included.
        ToastUtils.showToast(parent.activity, errMessage);
    }
}
