/*
 * Click handler that gathers the job ids of every selected footmark in FootprintActivity and asks
 * footmarkService to delete them in one request. Ids are joined with a trailing comma, so ids 7
 * and 9 become "7,9,", and are also kept in activity.selectedIds. With nothing selected, no
 * request is made and a toast is shown instead.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class FootmarkBatchClickListener implements View.OnClickListener {

    final FootprintActivity activity;

    FootmarkBatchClickListener(FootprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cleared first so selectedIds holds only this click's selection, not ids left from an
        // earlier batch.
        activity.selectedIds.clear();
        StringBuffer buffer = new StringBuffer();
        int value = 0;
        for (int i = 0; i < activity.footmarks.size(); i++) {
            if (activity.footmarks.get(i).isSelect()) {
                buffer.append(activity.footmarks.get(i).getJobId() + ",");
                activity.selectedIds.add(activity.footmarks.get(i).getJobId());
                value += 1;
            }
        }
        if (value > 0) {
            DialogUtil.showLoading(activity, R.string.nearby_loading);
            activity.footmarkService.deleteFootmarks(buffer.toString(), new FootprintDeleteCallback(this, activity));
        } else {
            ToastUtils.showToast(activity, "请选择");
        }

    }
}
