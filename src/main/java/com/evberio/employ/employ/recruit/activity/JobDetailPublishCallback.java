/*
 * Handles the job publish reply, and the message is always shown. When errorType is 1 and the map
 * is non-empty, it rewrites the publish and expire labels and calls markShared.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Context;

import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

import java.util.Map;

/**
 * @class 发布职位回调
 */
final class JobDetailPublishCallback extends ResultCallback {
    final JobDetailActivity activity;

    JobDetailPublishCallback(JobDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onError(int errorType, String message, Object object) {
        Map<String, Object> map = (Map<String, Object>) object;
        ToastUtils.showToast(activity, message);
        if(errorType == 1 && map != null && map.size() > 0) {
            // publishTime is turned into text by string concatenation, so a missing key becomes
            // the string "null" before formatting.
            activity.publishTimeText.setText(activity.getString(R.string.center_job_publish) + TimeFormatter.formatRelative(map.get("publishTime") + ""));
            // expireTime must be a Long in the map; any other type makes this cast throw.
            activity.expireTimeText.setText(activity.getString(R.string.center_job_expire) + DateUtils.formatDate(((Long) map.get("expireTime")), DateUtils.DATE_FORMAT));
            JobDetailActivity.markShared(activity);
        }
    }
}
