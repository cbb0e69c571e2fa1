/*
 * Shows the server message for any reply to the request it is attached to, then calls markEdited
 * whatever the errorType is.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

final class JobDetailErrorCallback extends ResultCallback {
    final JobDetailActivity activity;

    JobDetailErrorCallback(JobDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int errorType, String message, Object object) {
        ToastUtils.showToast(activity, message);
        JobDetailActivity.markEdited(activity);
    }
}
