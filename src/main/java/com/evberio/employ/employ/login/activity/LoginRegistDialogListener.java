/*
 * Confirm action for the dialog shown when login fails with error "20049". It opens RegistActivity
 * from the login screen held by the parent callback and does not finish that screen.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;

final class LoginRegistDialogListener implements DialogCallback {
    final LoginResultCallback parent;

    LoginRegistDialogListener(LoginResultCallback loginResultCallback) {
        parent = loginResultCallback;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(parent.activity, RegistActivity.class);
        parent.activity.startActivity(intent);
    }
}
