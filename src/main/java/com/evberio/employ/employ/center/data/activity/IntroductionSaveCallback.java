/*
 * Handles the reply to the introduction save. The loading dialog is dismissed on every reply. On
 * code 1 it caches the submitted text under the given key and closes the screen; otherwise it
 * toasts the server message.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class IntroductionSaveCallback extends ResultCallback {
    IntroductionSaveCallback(IntroductionClickListener introductionClickListener, Context context, String key, String content) {
        super(context);
        outer = introductionClickListener;
        this.key = key;
        this.content = content;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        DialogUtil.dismissLoading();
        if (code == 1) {
            // Characters in the listed ranges are stripped from the cached copy only; the text
            // sent to the server was the unstripped original.
            String saveContent = this.content.replaceAll("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", "");
            UserInfoStore.saveUserData(outer.activity, key, saveContent);
            outer.activity.finish();
        } else {
            ToastUtils.showToast(outer.activity, message);
        }
    }

    final IntroductionClickListener outer;
    private final String key;
    private final String content;
}
