/*
 * Click handler for one row of the nearby-people list. It reads the login status first. Status 0
 * or 1 shows a company-verification dialog instead of the resume: 0 wires the confirm button to
 * ProveConpanyActivity and 1 to ProveConpanyYesActivity. Any other status opens
 * PersonalResumeActivity for the row's person.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Intent;
import android.view.View;

import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.page.activity.PersonalResumeActivity;
import com.evberio.employ.entity.net.PeopleNearbyInfo;
import com.evberio.employ.R;

final class NearbyItemClickListener implements View.OnClickListener {

	final NearbyPeopleAdapter adapter;
	private final PeopleNearbyInfo data;

	NearbyItemClickListener(NearbyPeopleAdapter adapter, PeopleNearbyInfo data) {
		this.adapter = adapter;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		boolean canLook = true;
		int auth = UserInfoStore.getLoginInfo(adapter.context).getStatus();
		if (auth == 0) {
			adapter.showAuthDialog(R.string.employ_dialog_contacts_content,
					R.string.employ_dialog_auth_btn, new ProveCompanyDialogListener(adapter));
			canLook = false;
		} else if (auth == 1) {
			adapter.showAuthDialog(R.string.employ_dialog_contact_content,
					R.string.employ_dialog_view_auth_btn, new ProveCompanyYesDialogListener(adapter));
			canLook = false;
		}
		if (canLook) {
			Intent intent = new Intent(adapter.context, PersonalResumeActivity.class);
			long targetId = data.getTargetId();
			// A positive target id wins. For example, target 0 and user 57 sends 57.
			intent.putExtra("userid", targetId > 0 ? targetId : data.getUserId());
			// The job id -1 and isHome false are passed along with the user id.
			intent.putExtra("jobid", -1L);
			intent.putExtra("isHome", false);
			adapter.context.startActivity(intent);
		}
	}
}
