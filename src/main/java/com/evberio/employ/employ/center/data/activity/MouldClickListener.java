/*
 * Submit handler for CompanyMouldActivity. The trimmed text must be non-empty and between 50 and
 * maxLength characters, or a toast explains the problem. Valid text is sent under the screen's key
 * while a loading dialog shows, and MouldSaveCallback handles the reply.
 */
package com.evberio.employ.employ.center.data.activity;

import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;

final class MouldClickListener implements View.OnClickListener {

    MouldClickListener(CompanyMouldActivity companyMouldActivity, String key) {
        activity = companyMouldActivity;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        String content = activity.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else if (content.length() > activity.maxLength || content.length() < 50) {
            ToastUtils.showToast(activity, R.string.company_name_temp_length);
        } else {
            DialogUtil.showLoading(activity, R.string.company_information_loading);
            (new CompanyApiClient(activity)).sendCode(key,
                    content, new MouldSaveCallback(this, activity, key, content));
        }
    }

    final CompanyMouldActivity activity;
    private final String key;
}
