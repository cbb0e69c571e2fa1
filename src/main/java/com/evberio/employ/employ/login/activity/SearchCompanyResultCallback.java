/*
 * Applies a first-page company search reply to SearchCompanyActivity after closing the loading
 * dialog. A non-empty result replaces the list, scrolls to the top and shows it. An empty result
 * hides the list with a no-results toast, and a failure shows the server message and leaves the
 * list unchanged.
 */
package com.evberio.employ.employ.login.activity;

import android.view.View;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.EnterpriseListInfo;

final class SearchCompanyResultCallback implements ResponseCallback {
    final SearchCompanyActivity activity;

    SearchCompanyResultCallback(SearchCompanyActivity companyactivity) {
        activity = companyactivity;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        // info is dereferenced only when returnCode is 1.
        EnterpriseListInfo info = (EnterpriseListInfo)data;
        DialogUtil.dismissLoading();
        if (returnCode == 1) {
            activity.totalCount = info.getPage().getTotalCount();
            if (info.getValues() != null && info.getValues().size() > 0) {
                activity.companies.clear();
                activity.companies.addAll(info.getValues());
                activity.companyAdapter.notifyDataSetChanged();
                activity.listView.setSelection(0);
                // Fewer rows than pageSize means this is the last page. For example, 4 of 10 turns
                // load-more off, while exactly 10 keeps it on.
                if (activity.companies.size() < activity.pageSize) {
                    activity.refreshView.setNoLoadMore(true);
                } else {
                    activity.refreshView.setNoLoadMore(false);
                }
                activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                ToastUtils.showToast(activity, activity.getString(R.string.number_search_no));
                activity.refreshView.setVisibility(View.GONE);
            }
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
