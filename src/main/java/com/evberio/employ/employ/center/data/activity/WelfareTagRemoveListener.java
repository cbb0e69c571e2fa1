/*
 * Hands a tapped selected-welfare view to the activity's removeWelfare while it is still attached,
 * then takes it out of flowLayout.
 */
package com.evberio.employ.employ.center.data.activity;

import android.view.View;

// 已选择的福利列表
final class WelfareTagRemoveListener implements View.OnClickListener {
    final CompanyWelfareActivity activity;

    WelfareTagRemoveListener(CompanyWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.removeWelfare(view);
        activity.flowLayout.removeView(view);
    }
}
