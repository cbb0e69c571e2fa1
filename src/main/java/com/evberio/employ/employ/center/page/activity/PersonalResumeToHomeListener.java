/*
 * Confirm-dialog callback that swaps the resume screen for CompanyHomeActivity.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;

/**前往企业招聘主页
 * @ClassName: PersonalResumeToHomeListener
 * @Description: TODO(企业招聘主页)
 */
final class PersonalResumeToHomeListener implements DialogCallback {

    final PersonalResumeActivity activity;

    PersonalResumeToHomeListener(PersonalResumeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        activity.startActivity(new Intent(activity, CompanyHomeActivity.class));
        // Finishing after the start removes the resume screen from the back stack, so going back
        // from the home page does not return to it.
        activity.finish();
    }
}
