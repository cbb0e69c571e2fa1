/*
 * Confirm action for a dialog in RegistrationActivity: when the user confirms, it opens
 * ProveConpanyActivity on top of the registration screen.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;

final class ProveCompanyCallback implements ConfirmDialog.DialogCallback {

	final RegistrationActivity activity;

	ProveCompanyCallback(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
			Intent intent = new Intent(activity, ProveConpanyActivity.class);
			activity.startActivity(intent);
		}
}
