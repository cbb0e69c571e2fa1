/*
 * Handles a fetched applicant list for RegistrationHomeActivity. Non-empty results go to
 * updateApplyList, and empty ones produce a toast.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**获取报名列表
 * @ClassName: RegistrationHomeListCallback
 * @Description: TODO(获取报名列表)
 */
final class RegistrationHomeListCallback extends ResultCallback {

    final RegistrationHomeActivity activity;

    RegistrationHomeListCallback(RegistrationHomeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        UserApplyListInfo applyListInfo = (UserApplyListInfo) obj;
        // The loading dialog is dismissed for every reply.
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            // An empty list on success only shows the registration_no_num message and leaves the
            // screen's rows untouched.
            if (applyListInfo.getValues().size() <= 0) {
                ToastUtils.showToast(activity, activity.getString(R.string.registration_no_num));
            } else {
                RegistrationHomeActivity.updateApplyList(activity, applyListInfo.getValues());
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
