/*
 * Handles the reply to the welfareMap save. On errcode 1 it caches the activity's nameText and
 * extText, which WelfareSaveClickListener fills just before sending, then finishes the activity;
 * any other code shows errmsg.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class WelfareMapCallback extends ResultCallback {

    WelfareMapCallback(WelfareSaveClickListener welfareSaveClickListener, Context context) {
        super(context);
        clickListener = welfareSaveClickListener;
    }

    final WelfareSaveClickListener clickListener;

    @Override
    public final void onError(int errcode, String errmsg, Object result) {
        DialogUtil.dismissLoading();
        if (errcode == 1) {
            // Both values come from the last WelfareSaveClickListener.onClick, so they match the
            // request this reply belongs to.
            UserInfoStore.saveUserData(clickListener.activity, "welfareName", clickListener.activity.nameText);
            UserInfoStore.saveUserData(clickListener.activity, "welfareExt", clickListener.activity.extText);
            clickListener.activity.finish();
        } else {
            ToastUtils.showToast(clickListener.activity, errmsg);
        }
    }
}
