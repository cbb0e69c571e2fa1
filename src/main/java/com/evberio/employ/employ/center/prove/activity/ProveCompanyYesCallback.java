/*
 * Handles the server's reply to a company verification request. It first dismisses the loading
 * dialog and then branches on the code. Code 1 refreshes the verification info on screen; any
 * other code shows the message as a toast.
 */
package com.evberio.employ.employ.center.prove.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.LoginInfo;

/**
 * 企业信息认证回调函数
 */
final class ProveCompanyYesCallback extends ResultCallback {

    final ProveConpanyYesActivity activity;

    ProveCompanyYesCallback(ProveConpanyYesActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public final void onError(int errorCode, String message, Object response) {
        // The response is cast before the branch, so every reply routed here must carry a
        // LoginInfo.
        LoginInfo info = (LoginInfo) response;
        DialogUtil.dismissLoading();
        if (errorCode == 1) {
            activity.showProveInfo();
            // Status 2 in the returned LoginInfo is the only case in which proveBiz is asked to
            // refresh the login.
            if (info.getStatus() == 2) {
                activity.proveBiz.refreshLogin(null);
            }
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
