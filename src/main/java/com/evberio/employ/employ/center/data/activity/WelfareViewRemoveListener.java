/*
 * On click, passes the view to removeWelfare and then detaches it from flowLayout, in the same
 * order as WelfareTagRemoveListener.
 */
package com.evberio.employ.employ.center.data.activity;

import android.view.View;

final class WelfareViewRemoveListener implements View.OnClickListener {

    final CompanyWelfareActivity activity;

    WelfareViewRemoveListener(CompanyWelfareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.removeWelfare(v);
        activity.flowLayout.removeView(v);
    }
}
