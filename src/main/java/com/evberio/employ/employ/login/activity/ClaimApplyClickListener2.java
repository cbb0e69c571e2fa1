/*
 * Confirm-dialog callback for claiming a company. When the user confirms, it reads the company at
 * the stored position from the host's activity list and starts ClaimApplyActivity with that
 * entry's real name, id and address.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;

import com.evberio.common.view.ConfirmDialog;

/**
 * 认领按钮监听
 * 
 */
final class ClaimApplyClickListener2 implements ConfirmDialog.DialogCallback {
    private final int position;

    final SearchCompanyItemClickListener host;

    ClaimApplyClickListener2(SearchCompanyItemClickListener host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onAction() {
        Intent intent = new Intent(host.activity, ClaimApplyActivity.class);
        intent.putExtra("realName", host.activity.companies
                .get(position).getRealName());
        // The "companyId" extra is filled from the entry's getUserId value.
        intent.putExtra("companyId", host.activity.companies
                .get(position).getUserId());
        intent.putExtra("address", host.activity.companies
                .get(position).getAddress());
        host.activity.startActivity(intent);
    }
}
