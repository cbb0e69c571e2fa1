/*
 * Dialog action that opens the company information screen from the employment fragment when the
 * user confirms; the fragment's activity field is the intent's context, and no extras are passed.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;

final class CompanyInfoStarter implements DialogCallback {

    CompanyInfoStarter(EmploymentFragment employmentFragment) {
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onAction() {
        employmentFragment.startActivity(new Intent(employmentFragment.activity, CompanyInformationActivity.class));
    }

    final EmploymentFragment employmentFragment;
}
