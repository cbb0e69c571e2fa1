package com.evberio.employ.employ.center.page.adapter;

import android.content.Intent;
import android.view.View;

import com.evberio.employ.employ.center.page.activity.NameListActivity;
import com.evberio.employ.employ.center.page.activity.PersonalResumeActivity;
import com.evberio.employ.entity.net.UserApplyInfo;

/**
 * Opens the applicant's résumé screen for the tapped row, passing the user id, job id, status and
 * the isHome flag.
 */
final class ResumeClickListener implements View.OnClickListener {
    ResumeClickListener(ApplyListAdapter nameListAdapter, UserApplyInfo info) {
        this.adapter = nameListAdapter;
        this.info = info;
    }

    final ApplyListAdapter adapter;
    private final UserApplyInfo info;

    @Override
    public final void onClick(View v) {
        Intent it = new Intent(adapter.context, PersonalResumeActivity.class);
        it.putExtra("userid", info.getUserId());
        // adapter.context is cast to NameListActivity, so this adapter must be created with that
        // activity as its context, or the click throws ClassCastException. The result comes back
        // to that activity with request code 1.
        it.putExtra("jobid", ((NameListActivity)adapter.context).jobId);
        it.putExtra("jobstatus", info.getZstatus());
        it.putExtra("isHome", true);
        ((NameListActivity)adapter.context).startActivityForResult(it, 1);
    }
}
