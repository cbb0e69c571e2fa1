/*
 * Confirm-dialog callback used from CompanyHomeActivity: confirming opens
 * CompanyInformationActivity on top of the home screen.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.data.activity.CompanyInformationActivity;

/**去完善企业资料
 * @ClassName: CompanyHomeToInfoListener
 * @Description: TODO(去完善企业资料)
 */
final class CompanyHomeToInfoListener implements DialogCallback {

    final CompanyHomeActivity activity;

    CompanyHomeToInfoListener(CompanyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The home activity is not finished here, so going back from the information screen
        // returns to it.
        activity.startActivity(new Intent(activity, CompanyInformationActivity.class));
    }
}
