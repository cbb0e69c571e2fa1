/*
 * Applies one page of the employment fragment's job list. Both pull spinners and the loading
 * dialog end first, whatever the reply. On status 1 the total page count is stored. On page 1 the
 * company info is taken, cached and shown, and the jobs list is replaced; later pages append. The
 * page counter then advances for the next load.
 */
package com.evberio.employ.employ.home.fragment;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.entity.net.JobInfo;
import com.evberio.employ.entity.net.JobListInfo;
import com.evberio.employ.entity.table.NearZpBean;

import java.util.List;

final class JobListCallback extends ResultCallback {

    JobListCallback(EmploymentFragment employmentFragment, Context context) {
        super(context);
        this.employmentFragment = employmentFragment;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        JobListInfo listInfo = (JobListInfo) data;
        // Header, footer and dialog are all closed before the status is checked, so they also end
        // on failure.
        employmentFragment.refreshView.finishFooterRefresh();
        employmentFragment.refreshView.finishHeaderRefresh();
        DialogUtil.dismissLoading();
        if (code == 1) {
            JobListInfo.Value value = listInfo.getValues();
            employmentFragment.totalPages = listInfo.getPage().getTotalPages();
            if (value != null) {
                // Company info is stored and the whole reply cached under SELF_WORK only on page
                // 1, and only when the reply carries company info.
                if (employmentFragment.page == 1 && value.getCompanyInfo() != null) {
                    employmentFragment.companyInfo = value.getCompanyInfo();
                    (new NearZpCache()).saveCache(listInfo, NearZpBean.SELF_WORK);
                    employmentFragment.updateCompanyView();
                }
                List<JobInfo> list = value.getJobInfo();
                if (list != null) {
                    // Page 1 clears the old rows so a refresh replaces them; at page 3 the rows
                    // are appended.
                    if (employmentFragment.page == 1)
                        employmentFragment.jobs.clear();
                    employmentFragment.jobs.addAll(list);
                    employmentFragment.adapter.notifyDataSetChanged();
                    // page moves from 1 to 2 after a first-page reply; a reply with no job list
                    // leaves it unchanged.
                    employmentFragment.page = 1 + employmentFragment.page;
                }
                // Load-more is turned off only while the jobs list is empty, even if later pages
                // remain.
                if (employmentFragment.jobs.size() <= 0)
                    employmentFragment.refreshView.setNoLoadMore(true);
                else
                    employmentFragment.refreshView.setNoLoadMore(false);
            } else {
                // A status-1 reply with no values shows the server message, as a failure does.
                ToastUtils.showToast(employmentFragment.activity, message);
            }
        } else {
            ToastUtils.showToast(employmentFragment.activity, message);
        }
    }

    final EmploymentFragment employmentFragment;
}
