/*
 * Consumes one page of company ratings, where errorType 1 is the success code and the object is a
 * RatingInfo. It reads and writes the activity's shared paging state (page and totalPages), the
 * rating list with its adapter, the header and the pull-to-refresh list. Every branch ends by
 * completing the refresh.
 */
package com.evberio.employ.employ.recruit.activity;

import android.content.Context;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.RatingFromUserInfo;
import com.evberio.employ.entity.net.RatingInfo;

import java.util.List;

/**
 * @class 公司评价回调
 */
final class CompanyDianPinRatingCallback extends ResultCallback {
    final CompanyDianPinActivity activity;

    CompanyDianPinRatingCallback(CompanyDianPinActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int errorType, String message, Object object) {
        RatingInfo info = (RatingInfo) object;
        DialogUtil.dismissLoading();
        if(errorType == 1) {
            if(info != null && info.getValues() != null) {
                // Stored on the activity so later load-more requests can see it. When there is a
                // single page, the load-more footer is hidden.
                activity.totalPages = info.getPage().getTotalPages();
                if(activity.totalPages == 1) {
                    activity.refreshListView.hideLoadMore();
                } else {
                    activity.refreshListView.showLoadMore();
                }
                RatingInfo.Values values = info.getValues();
                List<RatingFromUserInfo> data = values.getCommentList();
                activity.companyInfo = values.getCompanyComment();
                // The company header is bound only on the first page, so loading later pages does
                // not bind it again.
                if(activity.page == 1 && activity.companyInfo != null) {
                    activity.headerView.setVisibility(View.VISIBLE);
                    CompanyDianPinActivity.bindCompanyInfo(activity);
                }
                // The page number advances only when rows arrive. For example, if page 1 returns
                // 10 rows, the list holds 10 rows and page becomes 2. An empty result keeps page
                // unchanged and shows the no-more-data footer.
                if(data != null && data.size() > 0) {
                    // Page 1 means a fresh load or a pull-to-refresh, so old rows are dropped
                    // before the new ones are appended.
                    if(activity.page == 1) {
                        activity.ratingList.clear();
                    }
                    activity.ratingList.addAll(data);
                    activity.adapter.notifyDataSetChanged();
                    // 成功之后页数加一
                    activity.page++;
                } else {
                    // An empty first page clears stale rows, so the list shows nothing instead of
                    // the previous results.
                    if(activity.page == 1) {
                        activity.ratingList.clear();
                        activity.adapter.notifyDataSetChanged();
                    }
                    activity.refreshListView.showNoMoreData();
                    // 已经是最后页
                    ToastUtils.showToast(activity, R.string.company_page_over);
                }
                activity.refreshListView.onRefreshComplete();
            } else {
                ToastUtils.showToast(activity, message);
                activity.refreshListView.onRefreshComplete();
            }
        } else {
            ToastUtils.showToast(activity, message);
            activity.refreshListView.showLoadError();
            activity.refreshListView.onRefreshComplete();
        }
    }
}
