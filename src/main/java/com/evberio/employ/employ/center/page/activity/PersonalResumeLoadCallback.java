package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.VitaeInfo;

/**获取简历信息
 * @ClassName: PersonalResumeLoadCallback
 * @Description: TODO(获取简历信息)
 */
final class PersonalResumeLoadCallback extends ResultCallback {

    final PersonalResumeActivity activity;

    PersonalResumeLoadCallback(PersonalResumeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        VitaeInfo vitaeInfo = (VitaeInfo) obj;
        DialogUtil.dismissLoading();
        // On errCode 1 the resume replaces activity.vitae before showVitaeInfo is called.
        // Any other code only toasts the message and keeps the old value.
        if (errCode == 1) {
            activity.vitae = vitaeInfo;
            PersonalResumeActivity.showVitaeInfo(activity);
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
