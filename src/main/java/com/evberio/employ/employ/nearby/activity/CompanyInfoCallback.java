/*
 * Result handler for the company page request, and onError runs for every outcome. It always hides
 * the loading dialog and ends the pull refresh. On code 1 it merges the returned company and jobs
 * into CompanyActivity's fields; otherwise it toasts the message.
 */
package com.evberio.employ.employ.nearby.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobListInfo;

/**
 * 企业主页数据回调：第一页时显示企业信息，职位列表第一页替换、之后追加
 */
final class CompanyInfoCallback extends ResultCallback<JobListInfo> {

	final CompanyActivity activity;

	CompanyInfoCallback(CompanyActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message, JobListInfo info) {
		DialogUtil.dismissLoading();
		activity.refreshView.onRefreshComplete();
		// Code 1 with null values also takes the error branch.
		if (code == 1 && info.getValues() != null) {
			if (activity.page == 1) {
				activity.jobs.clear();
				if (info.getValues().getCompanyInfo() != null) {
					activity.companyInfo = info.getValues().getCompanyInfo();
					// Company info is read only from the first page.
					CompanyActivity.showCompanyInfo(activity);
				}
			}
			if (info.getValues().getJobInfo() != null) {
				activity.jobs.addAll(info.getValues().getJobInfo());
			}
			activity.adapter.notifyDataSetChanged();
		} else {
			ToastUtils.showToast(activity, message);
			// A failed further page is asked for again by the next pull.
			if (activity.page > 1) {
				// Page 1 is never decremented, so the counter never drops below 1.
				activity.page--;
			}
		}
	}
}
