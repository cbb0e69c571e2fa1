/*
 * Handles a tap on one applicant row. It reads the login status from UserInfoStore through the
 * adapter's context. Status 0 and status 1 each show a different confirm dialog, and the dialog's
 * button goes to a company proof screen. Any other status opens the applicant's resume.
 */
package com.evberio.employ.employ.home.adapter;

import android.content.Intent;
import android.view.View;

import com.evberio.employ.R;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.employ.center.page.activity.PersonalResumeActivity;
import com.evberio.employ.entity.net.UserApplyInfo;

final class ApplicantClickListener implements View.OnClickListener {
    private final UserApplyInfo applyInfo;

    ApplicantClickListener(final ContactRegistrationAdapter contactRegistrationAdapter, UserApplyInfo applyInfo) {
        this.adapter = contactRegistrationAdapter;
        this.applyInfo = applyInfo;
    }

    final ContactRegistrationAdapter adapter;

    @Override
    public final void onClick(View v) {
        // Stays true only when neither dialog branch ran, so the resume opens only in the default
        // case.
        boolean blnIsCall = true;
        switch (UserInfoStore.getLoginInfo(adapter.context).getStatus()) {
            case 0:
                blnIsCall = false;
                adapter.showDialog(R.string.employ_dialog_contacts_content, R.string.employ_dialog_auth_btn,new ProveCompanyListener(adapter));
                break;
            case 1:
                blnIsCall = false;
                adapter.showDialog(R.string.employ_dialog_contact_content, R.string.employ_dialog_view_auth_btn,new ProveCompanyVerifiedListener(adapter));
                break;
            default:
                break;
        }

        if (blnIsCall) {
            Intent intent = new Intent(adapter.context, PersonalResumeActivity.class);
            intent.putExtra("userid",applyInfo.getUserId());
            // The cast makes putExtra store a long, not an int, so the extra holds the long value
            // -1.
            intent.putExtra("jobid", (long) -1);
            intent.putExtra("isHome", false);
            adapter.context.startActivity(intent);
        }
    }
}
