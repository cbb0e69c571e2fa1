/*
 * Dialog action that, on confirm, starts the company proof activity from the employment fragment,
 * using the fragment's stored activity as the intent's context and passing no extras.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;

final class CompanyProveStarter implements DialogCallback {

    CompanyProveStarter(EmploymentFragment employmentFragment) {
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onAction() {
        employmentFragment.startActivity(new Intent(employmentFragment.activity, ProveConpanyActivity.class));
    }

    final EmploymentFragment employmentFragment;
}
