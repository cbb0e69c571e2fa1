/*
 * Finishes an APK download made through AQuery. The progress dialog is dismissed, and on HTTP
 * status 200 the file given to the constructor is handed to the package installer. A null
 * downloaded object, or any exception while starting the install, shows the download-error toast.
 * Other status codes show nothing. The result is then passed on to AjaxCallback.callback on every
 * path.
 */
package com.evberio.employ.employ.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

import java.io.File;

final class MainApkDownloadCallback extends com.androidquery.callback.AjaxCallback {
    private final AlertDialog dialog;
    private final File file;
    final MainActivity activity;

    MainApkDownloadCallback(MainActivity activity, AlertDialog dialog, File file) {
        this.activity = activity;
        this.dialog = dialog;
        this.file = file;
    }

    @Override
    public final void callback(String url, Object object, com.androidquery.callback.AjaxStatus status) {
        File apk = (File) object;
        dialog.dismiss();
        if (status != null && status.getCode() == 200) {
            try {
                if (apk != null) {
                    // Hand the downloaded package to the system installer
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The intent uses the constructor's file. The returned object is only checked
                    // for null.
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                    // NEW_TASK lets the installer start in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }
                else {
                    ToastUtils.showToast(activity, activity.getString(R.string.setting_ver_down_error));
                }
            } catch (Exception e) {
                ToastUtils.showToast(activity, activity.getString(R.string.setting_ver_down_error));
            }
        }
        super.callback(url, apk, status);
    }
}
