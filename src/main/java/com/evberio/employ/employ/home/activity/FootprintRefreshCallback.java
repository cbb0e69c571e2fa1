/*
 * Handles a pull-to-refresh of the footmark list. The header spinner always stops. On success
 * totalPages comes from the response and the returned items replace the list, and the method
 * returns without a toast when there are some.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.FootmarkListInfo;

final class FootprintRefreshCallback extends ResultCallback {
    final FootprintActivity activity;

    FootprintRefreshCallback(FootprintActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        FootmarkListInfo info = (FootmarkListInfo) data;
        activity.refreshView.finishHeaderRefresh();
        if (action == 1) {
            activity.totalPages = info.getPage().getTotalPages();
            if ((info.getValues().size() > 0)) {
                activity.footmarks.clear();
                activity.footmarks.addAll(info.getValues());
                activity.adapter.notifyDataSetChanged();
                return;
            }
            else {
                // An empty successful result still empties the list, then falls through to toast
                // the message.
                activity.footmarks.clear();
                activity.adapter.notifyDataSetChanged();
            }
        }
        // Also reached on failure, where the list keeps its old items.
        ToastUtils.showToast(activity, msg);
    }
}
