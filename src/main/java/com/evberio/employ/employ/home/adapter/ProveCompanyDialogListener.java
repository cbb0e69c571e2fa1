/*
 * Confirm action for the verification dialog shown when the login status is 0. It starts
 * ProveConpanyActivity, the company verification screen, using the adapter's context.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.employ.center.prove.activity.ProveConpanyActivity;

/** 跳转到企业认证Activity */
final class ProveCompanyDialogListener implements ConfirmDialog.DialogCallback {

    final NearbyPeopleAdapter adapter;

    ProveCompanyDialogListener(NearbyPeopleAdapter adapter) {
	this.adapter = adapter;
    }

    @Override
    public void onAction() {
	adapter.context.startActivity(new Intent(adapter.context, ProveConpanyActivity.class));
    }
}
