/*
 * Dialog action that, on confirm, starts ProveConpanyYesActivity from the employment fragment,
 * with the fragment's stored activity as the context and no extras on the intent.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;

final class CompanyProveYesStarter implements DialogCallback {

    CompanyProveYesStarter(EmploymentFragment employmentFragment) {
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onAction() {
        employmentFragment.startActivity(new Intent(employmentFragment.activity, ProveConpanyYesActivity.class));
    }

    final EmploymentFragment employmentFragment;
}
