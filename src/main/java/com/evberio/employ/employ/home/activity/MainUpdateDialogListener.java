/*
 * Handles the update dialog's action. It dismisses that dialog first, then calls
 * MainActivity.downloadApk with the update path from the VersionInfo given at construction.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.common.view.UpdateDialog;

final class MainUpdateDialogListener implements UpdateDialog.UpdateCallback{
    private final VersionInfo versionInfo;
    final MainActivity activity;

    MainUpdateDialogListener(MainActivity activity, VersionInfo versionInfo) {
        this.activity = activity;
        this.versionInfo = versionInfo;
    }

    @Override
    public final void onAction(UpdateDialog dialog) {
        dialog.dismiss();
        MainActivity.downloadApk(activity, versionInfo.getUpdatePath());
    }
}
