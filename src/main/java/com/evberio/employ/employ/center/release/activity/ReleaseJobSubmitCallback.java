/*
 * Handles the server's reply when an existing job is updated in edit mode. On code 1 it either
 * starts the image upload chain or returns the refreshed job details as result 2003. Otherwise it
 * restores the button, hides the loading dialog and shows the message.
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

final class ReleaseJobSubmitCallback extends ResultCallback {
    final ReleaseJobSubmitListener listener;

    ReleaseJobSubmitCallback(ReleaseJobSubmitListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onError(int errorCode, String exception, Object response) {
        if (errorCode == 1) {
            // When images are pending, ImageUploadCallback sends the 2003 result after the last
            // upload; this path returns nothing itself.
            if (listener.activity.newImagePaths != null && listener.activity.newImagePaths.size() > 0) {
                listener.activity.downloadHandler.post(listener.activity.delayedTask);
            } else {
                listener.activity.actionBar.setRightEnable(true);
                DialogUtil.dismissLoading();
                Intent intent = new Intent();
                // jobDetail is filled from the activity's current fields before being attached as
                // "jobDetailInfo", so the caller receives the edited values.
                ReleaseJobActivity.fillJobDetail(listener.activity);
                intent.putExtra("jobDetailInfo", listener.activity.jobDetail);
                listener.activity.setResult(2003, intent);
                listener.activity.finish();
            }
        } else {
            listener.activity.actionBar.setRightEnable(true);
            DialogUtil.dismissLoading();
            ToastUtils.showToast(listener.activity, exception);
        }
    }
}
