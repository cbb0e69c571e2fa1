/*
 * Click listener that sends any click, whatever the view, to the employment fragment's
 * onReleaseJobClick; the clicked view is never read.
 */
package com.evberio.employ.employ.home.fragment;

import android.view.View;

final class EmploymentClickListener implements android.view.View.OnClickListener {

    EmploymentClickListener(EmploymentFragment employmentFragment) {
        super();
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onClick(View view) {
        employmentFragment.onReleaseJobClick();
    }

    final EmploymentFragment employmentFragment;
}
