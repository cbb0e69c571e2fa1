/*
 * Reacts to a tap on a company row. A row with claim status 1 shows a confirm dialog naming its
 * contact, and ClaimApplyClickListener2 handles the confirm using this listener and the position.
 * Any other status opens ClaimApplyActivity directly with the row's name, id and address.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.entity.net.EnterpriseInfo;

final class SearchCompanyItemClickListener implements AdapterView.OnItemClickListener {
    final SearchCompanyActivity activity;

    SearchCompanyItemClickListener(SearchCompanyActivity companyactivity) {
        activity = companyactivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.companies.get(position).getClaimStatus() == 1) {
            String auth = activity.getString(R.string.number_serach_dialog2);
            // The contact sits between two string resources, so those resources must read as one
            // sentence around it.
            String content = activity.getString(R.string.number_serach_dialog1)
                    + activity.companies.get(position).getContacts() + auth;
            ConfirmDialog cfmDialog = new ConfirmDialog(activity);
            cfmDialog.setTitleText(activity.getString(R.string.employ_dialog_title));
            cfmDialog.setConfirmText(R.string.name_list_ok);
            cfmDialog.setConfirmListener(new ClaimApplyClickListener2(this, position));
            cfmDialog.setContentText(content);
            cfmDialog.show();
        } else {
            Intent intent = new Intent(activity, ClaimApplyActivity.class);
            intent.putExtra("realName", activity.companies.get(position).getRealName());
            // companyId carries the row's userId, under the same key RegistClaimDialogListener
            // uses.
            intent.putExtra("companyId", activity.companies.get(position).getUserId());
            intent.putExtra("address", activity.companies.get(position).getAddress());
            activity.startActivity(intent);
        }
    }
}
