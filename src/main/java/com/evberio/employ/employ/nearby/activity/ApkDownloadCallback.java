/*
 * Handles the end of the update download started by UnLoginActivity.downloadApk. It closes the
 * progress dialog first. On an HTTP 200 result it opens the system installer only if the
 * downloaded APK has this app's package name and the same signatures as the installed copy;
 * otherwise, or on any exception, it shows a download-error toast. A result other than 200 just
 * closes the dialog without a message. The base callback is called last on every path.
 */
package com.evberio.employ.employ.nearby.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

import java.io.File;
import java.util.Arrays;

/**
 * 下载apk回调
 */
final class ApkDownloadCallback extends AjaxCallback {

	/**
	 * Supplies the package manager, the toast context and the context that starts the installer.
	 */
	final Activity activity;
	private final AlertDialog dialog;
	private final File apkFile;

	ApkDownloadCallback(Activity activity, AlertDialog dialog, File apkFile) {
		this.activity = activity;
		this.dialog = dialog;
		this.apkFile = apkFile;
	}

	@Override
	public final void callback(String url, Object obj, AjaxStatus ajaxStatus) {
	  File file = (File)obj;
			dialog.dismiss();
			if (ajaxStatus != null && ajaxStatus.getCode() == 200)
			{
				try
				{
					if (file != null && isSignedLikeInstalledApp(apkFile))
					{
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.addCategory(Intent.CATEGORY_DEFAULT);
						intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						activity.startActivity(intent);
					}
					else
					{
						ToastUtils.showToast(activity, activity.getString(R.string.setting_ver_down_error));
					}
				}
				catch (Exception e)
				{
					ToastUtils.showToast(activity, activity.getString(R.string.setting_ver_down_error));
				}
			}

		super.callback(url, file, ajaxStatus);
	}

	/**
	 * Returns false if the archive cannot be read, names a different package or carries no
	 * signatures. Otherwise Arrays.equals compares the archive and installed signature arrays
	 * element by element in order, so one matching signature on each side gives true.
	 */
	private boolean isSignedLikeInstalledApp(File file) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || !activity.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
			return archiveInfo.signatures != null && archiveInfo.signatures.length > 0
					&& Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

}
