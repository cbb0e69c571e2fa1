/*
 * When the confirm dialog's action is taken, passes the version's update path and the held
 * activity to MainActivity.downloadApk to start the app update.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.common.view.ConfirmDialog;

final class MainUpdateConfirmListener implements ConfirmDialog.DialogCallback {
    private final VersionInfo versionInfo;
    final MainActivity activity;

    MainUpdateConfirmListener(MainActivity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void onAction() {
        MainActivity.downloadApk(activity, versionInfo.getUpdatePath());
    }
}
