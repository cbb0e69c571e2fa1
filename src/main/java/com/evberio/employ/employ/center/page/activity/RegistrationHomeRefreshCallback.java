package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**下拉刷新
 * @ClassName: RegistrationHomeRefreshCallback
 * @Description: TODO(下拉刷新)
 */
final class RegistrationHomeRefreshCallback extends ResultCallback {

    final RegistrationHomeActivity activity;

    RegistrationHomeRefreshCallback(RegistrationHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        UserApplyListInfo applyListInfo = (UserApplyListInfo) obj;
        // The pull-to-refresh spinner stops on every outcome.
        activity.refreshView.finishHeaderRefresh();
        if (errCode == 1) {
            // Only a non-empty result resets pageIndex to 1 and replaces the rows. An empty refresh
            // leaves the list that onHeaderRefresh emptied.
            if (applyListInfo.getValues().size() > 0) {
                activity.pageIndex = 1;
                RegistrationHomeActivity.updateApplyList(activity, applyListInfo.getValues());
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
