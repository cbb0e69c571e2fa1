/*
 * Handles the claim submission reply. It closes the loading dialog, and on return code 1 opens
 * NumberApplyYesActivity and finishes the claim screen so Back skips it. Any other code only shows
 * the server message.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;

final class ClaimApplyResultCallback implements ResponseCallback {
    final ClaimApplyActivity activity;

    ClaimApplyResultCallback(ClaimApplyActivity ClaimApplyactivity) {
        activity = ClaimApplyactivity;
    }

    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        DialogUtil.dismissLoading();
        if (returnCode == 1) {
            Intent intent = new Intent(activity, NumberApplyYesActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            ToastUtils.showToast(activity, message);
        }
    }
}
