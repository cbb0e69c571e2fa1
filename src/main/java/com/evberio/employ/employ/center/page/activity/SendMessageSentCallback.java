/*
 * Handles the reply to sending a message to the selected users. errCode 1 shows a success toast,
 * returns result code 2 and closes SendMessageActivity.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

/**提交选中用户消息
 * @ClassName: SendMessageSentCallback
 * @Description: TODO(提交选中用户消息)
 */
final class SendMessageSentCallback extends ResultCallback {

    final SendMessageActivity activity;

    SendMessageSentCallback(SendMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            ToastUtils.showToast(activity, activity.getString(R.string.send_message_success));
            activity.setResult(2);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
