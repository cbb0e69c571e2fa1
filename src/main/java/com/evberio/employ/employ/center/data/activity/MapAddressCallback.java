/*
 * Handles the reply to saving the map address. The loading dialog is dismissed first. On code 1
 * the activity's location string is cached as mapAddress and shown in mapText; on any other code
 * the server message is toasted.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

/***************************************************************
 * 描述		:地图地址回调
 *
 *****************************************************************/

final class MapAddressCallback extends ResultCallback {
    MapAddressCallback(CompanyInformationActivity companyInfoActivity, Context context) {
        super(context);
        activity = companyInfoActivity;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        DialogUtil.dismissLoading();
        if (code == 1) {
            // Uses activity.location as it is when the reply arrives, not a value captured when
            // the request was sent.
            UserInfoStore.saveUserData(activity, "mapAddress", activity.location);
            activity.mapText.setText(activity.location);
        }else{
            ToastUtils.showToast(activity, message);
        }
    }

    final CompanyInformationActivity activity;
}
