/*
 * Toggles the company description. When its text is GONE it is shown; in any other state,
 * including INVISIBLE, it is hidden.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.View;

/**
 * @class 展开&收起-点击监听器
 */
final class JobDetailExpandClickListener implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailExpandClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.companyDesText.getVisibility() == View.GONE) {
            JobDetailActivity.showCompanyDes(activity);
        } else {
            JobDetailActivity.hideCompanyDes(activity);
        }
    }
}
