/*
 * Handles the server's reply when a new job is created. On code 1 it stores the new job id and
 * raises the cached job count. It then either starts the image upload chain or closes the screen
 * with 2002. On any other code it re-enables the submit button, hides the loading dialog and shows
 * the message, leaving the form open for another try.
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class ReleaseJobCreateCallback extends ResultCallback {
    final ReleaseJobSubmitListener listener;

    ReleaseJobCreateCallback(ReleaseJobSubmitListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onError(int errorCode, String exception, Object response) {
        // The response is cast before the code is checked, so every reply routed here must be a
        // Long or null.
        Long jobId = (Long) response;
        if (errorCode == 1) {
            // The id is stored before any upload is queued, presumably so that the upload chain
            // has the job to attach images to.
            listener.activity.jobId = jobId;
            // Reads the count from the cached login info and writes back one more under "count";
            // for example, a stored 4 becomes 5.
            int count = UserInfoStore.getLoginInfo(listener.activity).getCount() + 1;
            UserInfoStore.saveUserData(listener.activity, "count", count);
            if (listener.activity.newImagePaths != null && listener.activity.newImagePaths.size() > 0) {
                // When images are pending, this callback does not finish the screen.
                // ImageUploadCallback closes it after the last upload instead.
                listener.activity.downloadHandler.post(listener.activity.delayedTask);
            } else {
                listener.activity.actionBar.setRightEnable(true);
                DialogUtil.dismissLoading();
                listener.activity.setResult(2002);
                listener.activity.finish();
            }
        } else {
            listener.activity.actionBar.setRightEnable(true);
            DialogUtil.dismissLoading();
            ToastUtils.showToast(listener.activity, exception);
        }
    }
}
