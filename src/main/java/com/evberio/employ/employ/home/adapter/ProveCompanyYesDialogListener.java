/*
 * Confirm action for the verification dialog shown when the login status is 1. It starts
 * ProveConpanyYesActivity using the adapter's context.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyYesActivity;

final class ProveCompanyYesDialogListener implements ConfirmDialog.DialogCallback {

	final NearbyPeopleAdapter adapter;

	ProveCompanyYesDialogListener(NearbyPeopleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onAction() {
		adapter.context.startActivity(new Intent(adapter.context, ProveConpanyYesActivity.class));
	}
}
