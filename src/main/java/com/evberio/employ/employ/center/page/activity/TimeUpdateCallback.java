/*
 * Handles the repeat action's reply: it always shows the message. Only with code 1 and a non-empty
 * map does it rewrite the publish and expire labels and set timeChanged, so leaving the screen
 * returns result code 11.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.TimeFormatter;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

import java.util.Map;

final class TimeUpdateCallback extends ResultCallback {
    final WorkerDetailsActivity activity;

    TimeUpdateCallback(WorkerDetailsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message, Object result) {
        Map map = (Map) result;
        ToastUtils.showToast(this.activity, message);
        if ((code == 1) && (map != null) && (map.size() > 0)) {
            // publishTime is turned into a string for the relative formatter, and expireTime must
            // be a Long formatted with DATE_FORMAT, which matches how fillData renders the same
            // labels.
            this.activity.publishTimeText.setText(this.activity.getString(R.string.center_job_publish) + TimeFormatter.formatRelative(map.get("publishTime") + ""));
            this.activity.expireTimeText.setText(this.activity.getString(R.string.center_job_expire) + DateUtils.formatDate(((Long) map.get("expireTime")).longValue(), DateUtils.DATE_FORMAT));
            this.activity.timeChanged = true;
        }
    }
}
