/*
 * Receives the result of one image upload in ReleaseJobActivity's upload chain. It advances the
 * shared currentImageIndex, queues the next upload while any remain, and records the returned URLs
 * on success. Once the last image is handled, it re-enables the submit button and closes the
 * screen with the result code for the current mode.
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.ImageUrlInfo;

import java.util.Map;

final class ImageUploadCallback extends ResultCallback {

    final ReleaseJobActivity activity;

    ImageUploadCallback(ReleaseJobActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String exception, Object response) {
        Map<String, String> map = (Map<String, String>) response;
        // The index is advanced and the next upload is queued before this result is examined. A
        // failed image (code 0) therefore still counts toward completion: it is skipped and only
        // reported by a toast.
        activity.currentImageIndex++;
        if (activity.currentImageIndex < activity.newImagePaths.size()) {
            activity.downloadHandler.post(activity.delayedTask);
        }
        if (errorCode == 0) {
            ToastUtils.showToast(activity, exception);
        }
        // Only code 1 adds an ImageUrlInfo, built from the "headThumbUrl" and "headUrl" entries of
        // the response map.
        if (errorCode == 1) {
            ImageUrlInfo urlInfo = new ImageUrlInfo();
            urlInfo.setHeadThumbUrl(map.get("headThumbUrl"));
            urlInfo.setHeadUrl(map.get("headUrl"));
            activity.imageInfos.add(urlInfo);
        }
        // For example, with 3 paths the index reaches 1 and 2 and posts the next task each time;
        // the third callback brings it to 3, which matches the size and finishes.
        if (activity.currentImageIndex == activity.newImagePaths.size()) {
            activity.actionBar.setRightEnable(true);
            DialogUtil.dismissLoading();
            // Edit mode returns 2003 with the refreshed jobDetail under "jobDetailInfo"; create
            // mode returns only 2002.
            if (activity.editMode) {
                Intent intent = new Intent();
                ReleaseJobActivity.fillJobDetail(activity);
                intent.putExtra("jobDetailInfo", activity.jobDetail);
                activity.setResult(2003, intent);
            } else {
                activity.setResult(2002);
            }
            activity.finish();
        }
    }
}
