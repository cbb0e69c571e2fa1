/*
 * Shows the password eye button only while passwordEdit holds non-blank text; whitespace counts as
 * empty because of trim. INVISIBLE keeps the button's layout space. It reads passwordEdit
 * directly, not the edited text passed in.
 */
package com.evberio.employ.employ.login.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class RegistPhoneTextWatcher implements TextWatcher {
    final RegistActivity activity;

    RegistPhoneTextWatcher(RegistActivity registActivity) {
        activity = registActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(activity.passwordEdit.getText().toString().trim())) {
            activity.eyeButton.setVisibility(View.INVISIBLE);
        } else {
            activity.eyeButton.setVisibility(View.VISIBLE);
        }
    }
}
