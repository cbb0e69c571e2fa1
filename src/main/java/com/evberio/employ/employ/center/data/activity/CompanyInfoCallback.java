/*
 * Handles the reply to a company-information request: on code 1 it asks the owning
 * CompanyInformationActivity to refresh its displayed info, and on any other code it does nothing
 * and shows no message.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.employ.common.callback.ResultCallback;

/***************************************************************
 * 描述		:成功后刷新企业信息的回调
 * 
 *****************************************************************/

final class CompanyInfoCallback extends ResultCallback {
    CompanyInfoCallback(CompanyInformationActivity companyInfoActivity, Context context) {
        super(context);
        activity = companyInfoActivity;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        if (code == 1) {
        	activity.refreshInfo();
        }

    }

	final CompanyInformationActivity activity;
}
