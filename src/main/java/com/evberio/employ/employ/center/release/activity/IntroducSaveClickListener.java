/*
 * Validates the edited introduction when the save control of JobUpIntroducActivity is clicked.
 * Valid text goes back to the caller as result 1 under "COMPANY_TIP"; otherwise a toast is shown
 * and the screen stays open.
 */
package com.evberio.employ.employ.center.release.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

final class IntroducSaveClickListener implements View.OnClickListener {

    final JobUpIntroducActivity activity;

    IntroducSaveClickListener(JobUpIntroducActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String textStr = activity.editText.getText().toString().trim();
        boolean isEmpty = TextUtils.isEmpty(textStr);
        if (isEmpty) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else {
            // Length is measured after trimming and must lie between 50 and maxLength (800),
            // inclusive. For example, 49 characters are rejected, 50 pass and 801 are rejected.
            if (textStr.length() > activity.maxLength || textStr.length() < 50) {
                ToastUtils.showToast(activity, R.string.company_name_job_size);
            } else {
                Intent intent = new Intent();
                intent.putExtra("COMPANY_TIP", textStr);
                activity.setResult(1, intent);
                activity.finish();
            }
        }
    }
}
