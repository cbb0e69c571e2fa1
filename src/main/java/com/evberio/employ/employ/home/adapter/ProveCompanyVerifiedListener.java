/*
 * Confirm-button callback for a dialog opened by ContactRegistrationAdapter. It starts
 * ProveConpanyYesActivity using the adapter's context. ApplicantClickListener passes it when the
 * login status is 1.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Context;
import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;

final class ProveCompanyVerifiedListener implements ConfirmDialog.DialogCallback {

    final ContactRegistrationAdapter adapter;

    ProveCompanyVerifiedListener(final ContactRegistrationAdapter contactRegistrationAdapter) {
        this.adapter = contactRegistrationAdapter;
    }

    @Override
    public final void onAction() {
        Context context = adapter.context;
        Intent intent = new Intent(context, ProveConpanyYesActivity.class);
        context.startActivity(intent);

    }

}
