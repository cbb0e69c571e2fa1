/*
 * Confirm action of the clear-cache dialog on MainSetUpActivity: it runs CacheClearTask on a newly
 * started thread, so the clearing happens off the UI thread.
 */
package com.evberio.employ.employ.center.setting.activity;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.biz.cache.CacheClearTask;

final class ClearCacheListener implements ConfirmDialog.DialogCallback {

    final MainSetUpActivity activity;

    ClearCacheListener(MainSetUpActivity mainSetUpActivity) {
        activity = mainSetUpActivity;
    }

    @Override
    public final void onAction() {
        CacheClearTask cct = new CacheClearTask(activity);
        (new Thread(cct)).start();
    }
}
