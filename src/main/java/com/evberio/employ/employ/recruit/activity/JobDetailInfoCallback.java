/*
 * Receives the job detail response. On errorType 1 with a JobDetailInfo, it stores the info on the
 * activity and binds the screen. A null body on success is silently ignored, and any other code
 * shows the message.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobDetailInfo;

/**
 * @class 职位详情回调
 */
final class JobDetailInfoCallback extends ResultCallback {
    final JobDetailActivity activity;

    JobDetailInfoCallback(JobDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int errorType, String message, Object object) {
        JobDetailInfo info = (JobDetailInfo) object;
        if(errorType == 1) {
            if(info != null) {
                activity.jobDetail = info;
                activity.bindJobDetail();
            }
        } else {
            ToastUtils.showToast(activity, message);
        }
        // Called after both branches so the loading dialog closes even on failure.
        DialogUtil.dismissLoading();
    }
}
