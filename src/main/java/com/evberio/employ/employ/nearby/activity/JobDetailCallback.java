/*
 * Receives the job detail request's outcome for DetailsActivity through onError for both results.
 * The loading dialog is closed first. Status 1 stores the JobDetailInfo in jobDetail and calls
 * bindData; any other status shows the server message as a toast.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobDetailInfo;

final class JobDetailCallback extends ResultCallback{

	final DetailsActivity detailsActivity;

	JobDetailCallback(DetailsActivity dActivity, Context context) {
		super(context);
		detailsActivity = dActivity;
	}

	@Override
	public final void onError(int status, String message, Object result) {
			JobDetailInfo detailInfo = (JobDetailInfo) result;
			DialogUtil.dismissLoading();
			if (status == 1) {
				detailsActivity.jobDetail = detailInfo;
				detailsActivity.bindData();
			} else {
				ToastUtils.showToast(detailsActivity, message);
			}
		
	}
}
