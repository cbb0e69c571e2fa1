/*
 * Switches the job description between expanded and collapsed, choosing by the activity's
 * introExpanded flag rather than by the view's state.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.View;

/**
 * @class 展开&收起描述-点击监听器
 */
final class JobDetailToggleClickListener implements View.OnClickListener {
    final JobDetailActivity activity;

    JobDetailToggleClickListener(JobDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if(activity.introExpanded) {
            JobDetailActivity.collapseJobDes(activity);
        } else {
            JobDetailActivity.expandJobDes(activity);
        }
    }
}
