/*
 * Appends the next page of contact search results. The footer spinner stops whatever the outcome.
 */
package com.evberio.employ.employ.home.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

final class SearchContactLoadMoreCallback extends ResultCallback {
    final SearchContactActivity activity;

    SearchContactLoadMoreCallback(SearchContactActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int action, String msg, Object data) {
        UserApplyListInfo info = (UserApplyListInfo) data;
        activity.refreshView.finishFooterRefresh();
        if (action == 1) {
            if (info != null && info.getValues().size() > 0) {
                activity.contacts.addAll(info.getValues());
                activity.contactAdapter.notifyDataSetChanged();
            }
            else {
                ToastUtils.showToast(activity, activity.getString(R.string.company_page_over));
                activity.page--;
            }
        }
        else {
            // A failed request also steps page back, so page stays at the last page that loaded.
            ToastUtils.showToast(activity, msg);
            activity.page--;
        }
    }
}
