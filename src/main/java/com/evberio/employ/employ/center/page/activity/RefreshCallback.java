/*
 * Handles the refresh action's reply by showing the server message and setting deleteChanged
 * whatever the code, so leaving the details screen then returns result code 11.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;

final class RefreshCallback extends ResultCallback {
    final WorkerDetailsActivity activity;

    RefreshCallback(WorkerDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message, Object result) {
        ToastUtils.showToast(this.activity, message);
        this.activity.deleteChanged = true;
    }
}
