/*
 * Back-button handler for the company rating screen. It calls passRatingsToJobDetail first and
 * then finishes, so that step runs while the activity is still open.
 */
package com.evberio.employ.employ.recruit.activity;

import android.view.View;

/**
 * @class 返回按钮-点击监听器
 */
final class CompanyDianPinBackClickListener implements View.OnClickListener {
    final CompanyDianPinActivity activity;

    CompanyDianPinBackClickListener(CompanyDianPinActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.passRatingsToJobDetail();
        activity.finish();
    }
}
