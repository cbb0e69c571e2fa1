/*
 * Loads a job's message template into SendMessageActivity and calls showTemplate whatever the
 * reply.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.callback.ResultCallback;
import com.evberio.employ.entity.net.JobTemp;

/**职位模板
 * @ClassName: SendMessageTemplateCallback
 * @Description: TODO(职位模板)
 */
final class SendMessageTemplateCallback extends ResultCallback {

    final SendMessageActivity activity;

    SendMessageTemplateCallback(SendMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        JobTemp jobTemp = (JobTemp) obj;
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            // A blank template on success keeps whatever template the activity already held.
            if (!StringUtils2.isEmpty(jobTemp.getTemplate())) {
                activity.template = jobTemp.getTemplate();
            }
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
        // Runs after both branches, so a failed request still shows the current template after the
        // error toast.
        SendMessageActivity.showTemplate(activity);
    }
}
