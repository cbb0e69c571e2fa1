/*
 * Shows the new-password eye button only while its field has non-blank text; afterTextChanged is
 * the only callback that does anything.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

final class NewPwdWatcher implements TextWatcher {

    final ChangePasswordActivity activity;

    NewPwdWatcher(ChangePasswordActivity changePasswordActivity) {
        activity = changePasswordActivity;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field itself and trims it, so input of only spaces counts as empty; INVISIBLE
        // keeps the button's space in the layout.
        if (TextUtils.isEmpty(activity.newPwdEdit.getText().toString().trim())) {
            activity.newEyeButton.setVisibility(View.INVISIBLE);
        } else {
            activity.newEyeButton.setVisibility(View.VISIBLE);
        }
    }
}
