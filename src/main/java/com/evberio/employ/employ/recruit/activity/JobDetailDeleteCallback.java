/*
 * Handles the reply to the deletion request. The message is always shown. Only on code 1 is the
 * stored job count lowered, result 11 set and the screen closed.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

/**
 * @class 删除回调
 */
final class JobDetailDeleteCallback extends ResultCallback {
    final JobDetailConfirmListener owner;

    JobDetailDeleteCallback(JobDetailConfirmListener listener, Context context) {
        super(context);
        owner = listener;
    }

    @Override
    public final void onError(int code, String msg, Object obj) {
        ToastUtils.showToast(owner.activity, msg);
        if (code == 1) {
            // Reads the cached count and writes it back minus one; for example, a stored 5 is
            // saved as 4.
            int count = UserInfoStore.getLoginInfo(owner.activity).getCount() - 1;
            UserInfoStore.saveUserData(owner.activity, "count", count);
            owner.activity.setResult(11);
            owner.activity.finish();
        }
    }
}
