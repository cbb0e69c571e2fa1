/*
 * Confirm-dialog callback that deletes one image shown in ImageViewDelActivity. Remote images go
 * through the server first, and local ones are dropped at once.
 */
package com.evberio.employ.employ.center.page.activity;

import com.evberio.common.view.ConfirmDialog.DialogCallback;

/**删除回调
 * @ClassName: ImageViewDelAction
 */
final class ImageViewDelAction implements DialogCallback {

    final ImageViewDelActivity activity;
    private final String url;
    private final int position;

    ImageViewDelAction(ImageViewDelActivity activity, String url, int position) {
        this.activity = activity;
        this.url = url;
        this.position = position;
    }

    @Override
    public void onAction() {
        // A url starting with "http" is deleted through updateUserInfo for targetId, and
        // ImageViewDelCallback removes the page only after the reply.
        if (url.startsWith("http")) {
            activity.jobService.updateUserInfo(activity.targetId, url, new ImageViewDelCallback(ImageViewDelAction.this, activity, url, position));
        } else {
            if (activity.imageUrls.size() > 0) {
                activity.selectedImages.add(url);
                activity.onPageRemoved(position);
            }
            // Checked again after onPageRemoved, so removing the last image closes the viewer.
            if (activity.imageUrls.size() <= 0) {
                activity.finish();
            }
        }
    }
}
