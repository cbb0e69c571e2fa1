/*
 * Click handler that opens CompanyWelfareActivity with no extras; that screen reads its starting
 * tags from the cached login info.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Intent;
import android.view.View;

final class WelfareOpenListener implements View.OnClickListener {//打开福利页面

    WelfareOpenListener(CompanyInformationActivity companyInfoActivity) {
    	activity = companyInfoActivity;
    }

    @Override
    public final void onClick(View v) {
    	activity.startActivity(new Intent(activity, CompanyWelfareActivity.class));
    }

	final CompanyInformationActivity activity;
}
