/*
 * Appends the next page of applicants to RegistrationHomeActivity's applyList and refreshes
 * workerAdapter.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**加载更多
 * @ClassName: RegistrationHomeLoadMoreCallback
 * @Description: TODO(加载更多)
 */
final class RegistrationHomeLoadMoreCallback extends ResultCallback {

    final RegistrationHomeActivity activity;

    RegistrationHomeLoadMoreCallback(RegistrationHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        UserApplyListInfo applyListInfo = (UserApplyListInfo) obj;
        // The footer spinner stops on every reply, success or not.
        activity.refreshView.finishFooterRefresh();
        if (errCode == 1) {
            // An empty page on success shows the company_page_over message and leaves pageIndex as
            // it is.
            if (applyListInfo.getValues().size() <= 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.company_page_over));
            } else {
                activity.applyList.addAll(applyListInfo.getValues());
                activity.workerAdapter.notifyDataSetChanged();
            }
        } else {
            // Only a failure steps pageIndex back by one, for example from 3 to 2.
            activity.pageIndex--;
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
