/*
 * Appends the next page of footmarks when a load-more request returns. The footer spinner stops
 * whatever the outcome. A non-empty page updates totalPages and is added to the end of the list;
 * an empty page only toasts the message.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.FootmarkListInfo;

final class FootprintLoadMoreCallback extends ResultCallback {
    final FootprintActivity activity;

    FootprintLoadMoreCallback(FootprintActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        FootmarkListInfo info = (FootmarkListInfo) data;
        activity.refreshView.finishFooterRefresh();
        if (action == 1) {
            if ((info.getValues().size() > 0)) {
                activity.totalPages = info.getPage().getTotalPages();
                activity.footmarks.addAll(info.getValues());
                activity.adapter.notifyDataSetChanged();
            }
            else {
                ToastUtils.showToast(activity, msg);
            }
        }
        else {
            // On failure pageIndex steps back one, for example from 3 to 2, so the failed page is
            // not counted as loaded.
            activity.pageIndex--;
            ToastUtils.showToast(activity, msg);
        }
    }
}
