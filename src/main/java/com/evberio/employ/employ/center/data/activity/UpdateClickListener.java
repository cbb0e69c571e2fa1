/*
 * Save handler for CompanyUpdateActivity. The trimmed text must be non-empty and then pass the
 * rule for its key; the first failing rule shows a toast and stops the save. Valid text is sent
 * under the key with a loading dialog, and CompanyFieldSaveCallback handles the reply. Keys other
 * than the five listed only need to be non-empty.
 */
package com.evberio.employ.employ.center.data.activity;

import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;

final class UpdateClickListener implements View.OnClickListener {
    UpdateClickListener(CompanyUpdateActivity companyUpdateActivity, String key) {
    	activity = companyUpdateActivity;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        String content = activity.contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else if (key.equals("nickname") && (!content.matches("^[a-zA-Z0-9\u4E00-\u9FA5]{2,32}$"))) {
        	ToastUtils.showToast(activity, R.string.common_nickname_verity_hint);
        } else if (key.equals("signature") && (content.length() > 10 || content.length() < 2)) {
            ToastUtils.showToast(activity, R.string.company_name_sign);
        } else if (key.equals("contacts") && (!content.matches("^[a-zA-Z0-9\u4E00-\u9FA5]{2,10}$"))) {//联系人：支持中、英文2~10字符
        	ToastUtils.showToast(activity, R.string.common_contact_verity_hint);
        } else if (key.equals("phone") &&  (!content.matches("^[0-9]{6,20}$"))) {
            ToastUtils.showToast(activity, R.string.prove_update_phone);
        } else if (key.equals("address") && !(content.length() >= 6 && content.length() <= 52)) {
            ToastUtils.showToast(activity, R.string.prove_update_address);
        } else {
            DialogUtil.showLoading(activity, R.string.company_information_loading);
            (new CompanyApiClient(activity)).sendCode(key,
                    content, new CompanyFieldSaveCallback(this, activity, key, content));
        }
    }

    final CompanyUpdateActivity activity;
    private final String key;
}
