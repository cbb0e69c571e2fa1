package com.evberio.employ.employ.login.activity;

import android.view.View;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.EnterpriseListInfo;

/**
 * 取数据接口回调
 * 
 */
final class SearchCompanyCallback implements ResponseCallback {
    final SearchCompanyActivity activity;

    SearchCompanyCallback(SearchCompanyActivity activity) {
        this.activity = activity;
    }

    /**
    * @see com.evberio.common.callback.ResponseCallback#onResponse(int,
    *      java.lang.String, java.lang.String, java.lang.Object)
    */
    @Override
    public final void onResponse(int event, String requestId, String description,
            Object content) {
        // The cast runs before the event is checked, so a failed response must carry an
        // EnterpriseListInfo or null. A null content is only dereferenced in the event 1 branch.
        EnterpriseListInfo info = (EnterpriseListInfo) content;
        activity.refreshView.finishFooterRefresh();
        // Only event 1 counts as success. Any other event shows the returned description as a
        // toast, leaves the list unchanged and gives the page back for the next pull.
        if (event == 1) {
            activity.totalCount = info.getPage().getTotalCount();
            if (info.getValues() != null && info.getValues().size() > 0) {
                // Rows are appended, never replaced, so each page adds to what is already shown.
                activity.companies.addAll(info.getValues());
                activity.companyAdapter.notifyDataSetChanged();
                // This compares the size of this page with pageSize, not the whole accumulated
                // list.
                if (info.getValues().size() < activity.pageSize) {
                    activity.refreshView.setNoLoadMore(true);
                }
                else {
                    activity.refreshView.setNoLoadMore(false);
                }
                activity.refreshView.setVisibility(View.VISIBLE);
            }
            else {
                // An empty or null page keeps the current list and only tells the user there are
                // no more companies.
                ToastUtils.showToast(activity,
                        activity.getString(R.string.company_page_over));
            }
        }
        else {
            ToastUtils.showToast(activity, description);
            activity.page--;
        }

    }
}
