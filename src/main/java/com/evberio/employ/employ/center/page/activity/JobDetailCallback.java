/*
 * Receives the detail request started in WorkerDetailsActivity.onCreate and always dismisses the
 * loading dialog. With code 1 it stores the JobDetailInfo in the activity's jobDetail field before
 * calling fillData, which reads that field. With any other code it only shows the message.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobDetailInfo;

final class JobDetailCallback extends ResultCallback {
    final WorkerDetailsActivity activity;

    JobDetailCallback(WorkerDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message, Object result) {
        
        JobDetailInfo info = (JobDetailInfo) result;
        
        DialogUtil.dismissLoading();
        if (code == 1) {
            this.activity.jobDetail = info;
            activity.fillData();
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
