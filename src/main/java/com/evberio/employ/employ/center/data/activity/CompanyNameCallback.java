/*
 * Handles the reply to saving a selected company attribute. On code 1 it caches the selected
 * item's name in user data under the activity's current fieldKey; on any other code it shows the
 * server message as a toast.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

/***************************************************************
 * 描述		:公司属性修改回调
 * 
 *****************************************************************/

final class CompanyNameCallback extends ResultCallback {
    CompanyNameCallback(CompanyInformationActivity companyInfoActivity, Context context) {
        super(context);
        activity = companyInfoActivity;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        if (code == 1) {
        	// fieldKey and selectedData are read when the reply arrives, so they must still
        	// describe the submitted choice at that point.
        	UserInfoStore.saveUserData(activity, activity.fieldKey, activity.selectedData.getName());
        } else {
            ToastUtils.showToast(activity, message);
        }

    }


    final CompanyInformationActivity activity;
}
