/*
 * Confirm-dialog callback used from CompanyHomeActivity: confirming opens ProveConpanyYesActivity
 * on top of the home screen.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;

/**已验证公司
 * @ClassName: CompanyHomeToProveYesListener
 * @Description: TODO(已验证公司)
 */
final class CompanyHomeToProveYesListener implements DialogCallback {

    final CompanyHomeActivity activity;

    CompanyHomeToProveYesListener(CompanyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The home activity is not finished here, so going back from ProveConpanyYesActivity
        // returns to it.
        activity.startActivity(new Intent(activity, ProveConpanyYesActivity.class));
    }
}
