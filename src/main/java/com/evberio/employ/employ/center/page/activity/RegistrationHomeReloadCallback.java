package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**刷新
 * @ClassName: RegistrationHomeReloadCallback
 * @Description: TODO(刷新)
 */
final class RegistrationHomeReloadCallback extends ResultCallback {

    final RegistrationHomeActivity activity;

    RegistrationHomeReloadCallback(RegistrationHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        UserApplyListInfo applyListInfo = (UserApplyListInfo) obj;
        // The loading dialog closes whatever the result.
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            // An empty result leaves the list that onActivityResult emptied. A non-empty one resets
            // paging to 1 and replaces the rows.
            if (applyListInfo.getValues().size() > 0) {
                activity.pageIndex = 1;
                RegistrationHomeActivity.updateApplyList(activity, applyListInfo.getValues());
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
