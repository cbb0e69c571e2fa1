/*
 * Keeps the remaining-characters label of CompanyIntroductionActivity current: on each text change
 * it subtracts the current length from maxLength and shows the result. The before and after hooks
 * do nothing.
 */
package com.evberio.employ.employ.center.data.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class IntroductionTextWatcher implements TextWatcher {

    IntroductionTextWatcher(CompanyIntroductionActivity companyIntroductionActivity) {
    	activity = companyIntroductionActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start,
                                        int before, int count) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        String content = activity.editText.getText().toString();
        // The result goes negative once the text is longer than the limit; for example, a limit of
        // 800 with 805 characters shows -5.
        int remain = activity.maxLength - content.length();
        activity.tipsText.setText("还剩" + remain + "个字");
    }

	final CompanyIntroductionActivity activity;
}
