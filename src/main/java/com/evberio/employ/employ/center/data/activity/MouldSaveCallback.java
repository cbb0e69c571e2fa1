/*
 * Reply handler for the long-text save. The loading dialog closes on every reply. Code 1 caches
 * the text under the field key and finishes CompanyMouldActivity; other codes show the server
 * message.
 */
package com.evberio.employ.employ.center.data.activity;

import android.content.Context;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.common.callback.ResultCallback;

final class MouldSaveCallback extends ResultCallback {
    MouldSaveCallback(MouldClickListener mouldClickListener, Context context, String key, String content) {
        super(context);
        outer = mouldClickListener;
        this.key = key;
        this.content = content;
    }

    @Override
    public final void onError(int code, String message, Object data) {
        DialogUtil.dismissLoading();
        if (code == 1) {
            // Only the cached copy has characters in these ranges removed; what was sent keeps
            // them, so the cache and the server can differ.
            String saveContent = this.content.replaceAll("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27FF]", "");
            UserInfoStore.saveUserData(outer.activity, key, saveContent);
            outer.activity.finish();
        } else {
            ToastUtils.showToast(outer.activity, message);
        }

    }

    final MouldClickListener outer;
    private final String key;
    private final String content;
}
