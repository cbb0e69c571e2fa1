/*
 * Shows the reset screen's eye button only while the new-password field holds non-blank text; a
 * field of spaces counts as empty because of trim. INVISIBLE keeps the button's layout space. Only
 * afterTextChanged does any work.
 */
package com.evberio.employ.employ.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class ResetPwdTextWatcher implements TextWatcher {
    final ResetPwdActivity activity;

    ResetPwdTextWatcher(ResetPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.newPwdEdit.getText().toString().trim())) {
            activity.pwdEyeBtn.setVisibility(View.INVISIBLE);
        } else {
            activity.pwdEyeBtn.setVisibility(View.VISIBLE);
        }
    }
}
