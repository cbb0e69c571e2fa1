/*
 * Confirm action for a dialog in RegistrationActivity that opens ProveConpanyYesActivity; it
 * differs from ProveCompanyCallback only in the screen it starts.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;

final class ProveCompanyYesCallback implements ConfirmDialog.DialogCallback {

	final RegistrationActivity activity;

	ProveCompanyYesCallback(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
			Intent intent = new Intent(activity, ProveConpanyYesActivity.class);
			activity.startActivity(intent);
		}
}
