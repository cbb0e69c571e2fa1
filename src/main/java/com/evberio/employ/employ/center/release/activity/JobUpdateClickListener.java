/*
 * Validates JobUpdateActivity's field when the save control is clicked. For a job name or a hiring
 * count it applies a pattern and shows a specific toast on failure. Any other type skips
 * validation. Non-empty accepted text returns as result 1 under "COMPANY_TIP".
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class JobUpdateClickListener implements View.OnClickListener {

    final JobUpdateActivity activity;

    JobUpdateClickListener(JobUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String textStr = activity.editText.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(textStr);
        if (isEmpty) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else {
            if (activity.type.equals(activity.getString(R.string.release_job_name))) {
                // Job names allow 2 to 16 ASCII letters, digits, CJK characters and hyphens. For
                // example, "Dev-Ops" passes, while "A" or any name containing a space fails.
                boolean isRightLength = textStr.matches("^[a-zA-Z0-9\u4E00-\u9FA5-]{2,16}$");
                if (!isRightLength) {
                    ToastUtils.showToast(activity, R.string.release_job_name_length);
                    return;
                }
            } else if (activity.type.equals(activity.getString(R.string.release_job_limit_num))) {
                // Counts must run from 1 to 9999 with no leading zero. For example, "0", "05" and
                // "10000" fail, while "12" passes.
                boolean isRightLength = textStr.matches("^[1-9][0-9]{0,3}$");
                if (!isRightLength) {
                    ToastUtils.showToast(activity, R.string.release_job_limit_length);
                    return;
                }
            }
            // Reached only when neither check returned early, including for types that have no
            // rule.
            Intent intent = new Intent();
            intent.putExtra("COMPANY_TIP", textStr);
            activity.setResult(1, intent);
            activity.finish();
        }
    }
}
