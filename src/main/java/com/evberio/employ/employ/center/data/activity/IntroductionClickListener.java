/*
 * Submit handler for the company introduction screen. It trims the text and rejects empty input,
 * or a length outside 50 to the activity's maxLength, with a toast. Otherwise it shows a loading
 * dialog and sends the text under the fixed field name description; IntroductionSaveCallback
 * handles the reply.
 */
package com.evberio.employ.employ.center.data.activity;

import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;

final class IntroductionClickListener implements View.OnClickListener {

    IntroductionClickListener(CompanyIntroductionActivity companyIntroductionActivity, String key) {
    	activity = companyIntroductionActivity;
        this.key = key;
    }

    @Override
    public final void onClick(View v) {
        String content = activity.editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else if (content.length() > activity.maxLength || content.length() < 50) {
            ToastUtils.showToast(activity, R.string.company_name_introduction_size);
        } else {

            DialogUtil.showLoading(activity, R.string.company_information_loading);
            (new CompanyApiClient(activity)).sendCode("description",
                    content, new IntroductionSaveCallback(this, activity, key, content));
        }
    }

	final CompanyIntroductionActivity activity;
	/**
	 * Not sent to the server here; it is passed on so that the callback caches the text under this
	 * key.
	 */
	private final String key;
}
