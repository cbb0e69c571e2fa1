/*
 * Confirm action that opens ClaimApplyActivity for the chosen record, passing realName and
 * companyId as extras. The registration screen is not finished, so Back returns to it.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog.DialogCallback;

final class RegistClaimDialogListener implements DialogCallback {
    final RegistActivity activity;
    private final String realName;
    private final long companyId;
    private final String address;

    RegistClaimDialogListener(RegistActivity registActivity, String companyName, long useId, String companyAddress) {
        activity = registActivity;
        realName = companyName;
        companyId = useId;
        address = companyAddress;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(activity, ClaimApplyActivity.class);
        intent.putExtra("realName", realName);
        intent.putExtra("companyId", companyId);
        // address is added only when non-null; the other two extras are always sent.
        if (address != null) {
            intent.putExtra("address", address);
        }
        activity.startActivity(intent);
    }
}
