/*
 * Drives a one-at-a-time image upload. Each reply advances uploadIndex and records the returned
 * URLs on success. It then posts the next upload task, or after the last path closes the loading
 * dialog and refreshes the images.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.employ.entity.net.AuthUrlInfo;

import java.util.Map;

final class ClaimApplyUploadCallback implements ResponseCallback {
    final ClaimApplyActivity activity;

    ClaimApplyUploadCallback(ClaimApplyActivity claimApplyactivity) {
        activity = claimApplyactivity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        Map<String, String> map = (Map<String, String>)data;
        // The index advances even on failure, so a failed image is skipped, not retried, and the
        // loop still ends.
        activity.uploadIndex++;
        if (returnCode == 1) {
            AuthUrlInfo info = new AuthUrlInfo();
            info.setAuthUrl(map.get("headUrl"));
            info.setAuthThumbUrl(map.get("headThumbUrl"));
            activity.authImages.add(info);
        }
        if (activity.uploadIndex < activity.uploadPaths.size()) {
            activity.uploadHandler.post(activity.uploadTask);
        }
        // Example: with 3 paths, replies move the index to 1, 2 and 3, and only the third reply
        // finishes.
        if (activity.uploadIndex == activity.uploadPaths.size()) {
            DialogUtil.dismissLoading();
            ClaimApplyActivity.refreshImages(activity, activity.authImages);
        }
    }
}
