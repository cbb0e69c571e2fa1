/*
 * Validates the typed message in SendMessageActivity before showing the dialog that confirms
 * sending it.
 */
package com.evberio.employ.employ.center.page.activity;

import android.text.TextUtils;
import android.view.View;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

/**提交名称
 * @ClassName: SendMessageNameSubmitListener
 * @Description: TODO(提交名称)
 */
final class SendMessageNameSubmitListener implements View.OnClickListener {

    final SendMessageActivity activity;

    SendMessageNameSubmitListener(SendMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The trimmed text is stored in content even when it is rejected below.
        activity.content = activity.editText.getText().toString().trim();
        if (TextUtils.isEmpty(activity.content)) {
            ToastUtils.showToast(activity, R.string.company_information_hint);
        } else {
            // The text must be at least 50 characters after trimming. At 49 it shows the
            // company_name_send_size message; at 50 it opens the confirm dialog.
            if (activity.content.length() < 50) {
                ToastUtils.showToast(activity, R.string.company_name_send_size);
            } else {
                SendMessageActivity.showSendDialog(activity, activity.content, new SendMessageNameConfirmListener(SendMessageNameSubmitListener.this));
            }
        }
    }
}
