/*
 * Confirm-button callback for a dialog opened by ContactRegistrationAdapter. It starts
 * ProveConpanyActivity using the adapter's context. ApplicantClickListener passes it when the
 * login status is 0.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;

final class ProveCompanyListener implements ConfirmDialog.DialogCallback {
    final ContactRegistrationAdapter adapter;

    ProveCompanyListener(final ContactRegistrationAdapter contactRegistrationAdapter) {
        this.adapter = contactRegistrationAdapter;
    }

    @Override
    public final void onAction() {
        Context context = adapter.context;
        Intent intent = new Intent(context, ProveConpanyActivity.class);
        context.startActivity(intent);

    }

}
