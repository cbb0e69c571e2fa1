/*
 * Handles the delete request's reply: it always shows the server message. On code 1 it lowers the
 * stored login count by one, returns result code 11 and closes WorkerDetailsActivity.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class DeleteResultCallback extends ResultCallback {
    final DeleteConfirmListener listener;

    DeleteResultCallback(DeleteConfirmListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public final void onError(int code, String message, Object result) {
        ToastUtils.showToast(this.listener.activity, message);
        if (code == 1) {
            // For example, a stored count of 3 is saved back as 2 under the "count" key.
            int count = UserInfoStore.getLoginInfo(this.listener.activity).getCount() - 1;
            UserInfoStore.saveUserData(this.listener.activity, "count", Integer.valueOf(count));
            this.listener.activity.setResult(11);
            this.listener.activity.finish();
        }
    }
}
