/*
 * Handles the reply to a message send from SendMessageActivity. Success shows a toast, sets result
 * code 2 and closes the screen; failure shows the server message.
 */
package com.evberio.employ.employ.center.page.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;
import com.evberio.employ.common.callback.ResultCallback;

/**发送
 * @ClassName: SendMessageFinishCallback
 * @Description: TODO(发送)
 */
final class SendMessageFinishCallback extends ResultCallback {

    final SendMessageActivity activity;

    SendMessageFinishCallback(SendMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errCode, String errMessage, Object obj) {
        DialogUtil.dismissLoading();
        if (errCode == 1) {
            ToastUtils.showToast(activity, activity.getString(R.string.send_message_success));
            // Result code 2 is the same one SendMessageSentCallback sets, so the starting screen
            // gets one success code from both send paths.
            activity.setResult(2);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, errMessage);
        }
    }
}
