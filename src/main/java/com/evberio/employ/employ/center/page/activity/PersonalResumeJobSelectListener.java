/*
 * Job-choice dialog item handler: stores the picked job's id on PersonalResumeActivity and opens
 * SendMessageActivity for that job and the resume's user.
 */
package com.evberio.employ.employ.center.page.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class PersonalResumeJobSelectListener implements AdapterView.OnItemClickListener {

    final PersonalResumeActivity activity;
    private final AlertDialog dialog;

    PersonalResumeJobSelectListener(PersonalResumeActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog's item positions must match jobList order.
        activity.jobId = activity.jobList.get(position).getJobId();
        dialog.dismiss();
        Intent intent = new Intent(activity, SendMessageActivity.class);
        intent.putExtra("sendJobId", activity.jobId);
        // userId is sent as a String by appending "", and isHome is passed as isSendAll.
        intent.putExtra("sendUserId", activity.userId + "");
        intent.putExtra("isSendAll", activity.isHome);
        activity.startActivityForResult(intent, 2);
    }
}
