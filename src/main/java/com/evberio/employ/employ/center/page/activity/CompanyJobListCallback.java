/*
 * Applies one page of the company's job list to CompanyHomeActivity. Each response ends both
 * refresh animations and dismisses the loading dialog. With code 1 it records the total page
 * count. On page 1 it also stores and caches the company info and replaces the list; on later
 * pages it appends. pageIndex is shared with the activity and advances only when a page returns
 * jobs, so the next request asks for the following page.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.table.NearZpBean;

import java.util.List;

final class CompanyJobListCallback extends ResultCallback {

	final CompanyHomeActivity activity;

	CompanyJobListCallback(CompanyHomeActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public final void onError(int code, String message, Object result) {
		JobListInfo info = (JobListInfo) result;
		this.activity.refreshView.finishHeaderRefresh();
		this.activity.refreshView.finishFooterRefresh();
		DialogUtil.dismissLoading();
		// Any code other than 1, or code 1 without values, only shows the server message.
		if (code == 1) {
			JobListInfo.Value value = info.getValues();
			this.activity.totalPages = info.getPage()
					.getTotalPages();

			if (value != null) {
				// Company info is taken only from the first page, and the whole response is saved
				// to NearZpCache under SELF_WORK before it is shown.
				if ((this.activity.pageIndex == 1) && (value.getCompanyInfo() != null)) {
          
          this.activity.companyInfo = value.getCompanyInfo();
          
          new NearZpCache().saveCache(info, NearZpBean.SELF_WORK);
          
					this.activity.showCompanyInfo();
				}

				List<JobInfo> jobs = value.getJobInfo();
				if ((jobs != null) && (jobs.size() > 0)) {
					if (this.activity.pageIndex == 1) {
						this.activity.jobs.clear();
					}

					this.activity.jobs.addAll(jobs);
					this.activity.jobAdapter.notifyDataSetChanged();
					// For example, page 1 returning 10 jobs makes the list exactly those 10 and
					// pageIndex 2, while an empty page 2 leaves both unchanged.
					this.activity.pageIndex = this.activity.pageIndex + 1;
				} else if (this.activity.pageIndex == 1) {
					this.activity.jobs.clear();
					this.activity.jobAdapter.notifyDataSetChanged();
				}

				// Load-more is turned off only when the list ends up empty.
				if (this.activity.jobs.size() <= 0) {
					this.activity.refreshView.setNoLoadMore(true);
					
				} else {
					this.activity.refreshView.setNoLoadMore(false);
				}

			} else {
				
				ToastUtils.showToast(this.activity, message);
			}

		} else {
		  

			ToastUtils.showToast(this.activity, message);
		}
	}
}
