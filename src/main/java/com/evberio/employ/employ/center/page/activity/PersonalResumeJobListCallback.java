/*
 * Handles the employer's job list fetched for PersonalResumeActivity. A non-empty list leads to a
 * job-choice dialog, and none leads to the auth dialog.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobInfo;

import java.util.ArrayList;
import java.util.List;

/**职位列表
 * @ClassName: PersonalResumeJobListCallback
 * @Description: TODO(获取职位列表)
 */
final class PersonalResumeJobListCallback extends ResultCallback {

    final PersonalResumeActivity activity;

    PersonalResumeJobListCallback(PersonalResumeActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        // Unchecked cast; obj is only read in the success branch.
        List<JobInfo> jobList = (List<JobInfo>) obj;
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            if (jobList != null && jobList.size() > 0) {
                // A fresh copy replaces any earlier jobList, which PersonalResumeJobSelectListener
                // later indexes by dialog position.
                activity.jobList = new ArrayList<JobInfo>();
                activity.jobList.addAll(jobList);
                PersonalResumeActivity.showJobListDialog(activity);
            } else {
                PersonalResumeActivity.showAuthDialog(activity);
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
