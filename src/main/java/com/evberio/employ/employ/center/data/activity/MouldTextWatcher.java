/*
 * Updates the characters-left label of CompanyMouldActivity on every text change, computed as
 * maxLength minus the current length; the other two hooks are empty.
 */
package com.evberio.employ.employ.center.data.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class MouldTextWatcher implements TextWatcher {

    MouldTextWatcher(CompanyMouldActivity companyMouldActivity) {
		activity = companyMouldActivity;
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
        String content = activity.contentEdit.getText().toString();
        // Counts the untrimmed text, whereas MouldClickListener checks the trimmed length, so
        // surrounding spaces count here only.
        int remain = activity.maxLength - content.length();
        activity.countText.setText("还剩" + remain + "个字");
    }

	final CompanyMouldActivity activity;
}
