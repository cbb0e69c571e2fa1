/*
 * Confirm-dialog callback used from CompanyHomeActivity: confirming opens ProveConpanyActivity on
 * top of the home screen.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;

/**验证公司
 * @ClassName: CompanyHomeToProveListener
 * @Description: TODO(验证公司)
 */
final class CompanyHomeToProveListener implements DialogCallback {

    final CompanyHomeActivity activity;

    CompanyHomeToProveListener(CompanyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        // The home activity is not finished here, so going back from ProveConpanyActivity returns
        // to it.
        activity.startActivity(new Intent(activity, ProveConpanyActivity.class));
    }
}
