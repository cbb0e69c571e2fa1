/*
 * Handles the end of an update download by closing the progress dialog. On an HTTP 200 result it
 * hands the APK to the system installer only if the archive names this package and carries the
 * same signing certificates as the installed app. Otherwise the file is deleted and an error toast
 * is shown.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import com.evberio.common.utils.ToastUtils;
import com.evberio.employ.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class ApkDownloadCallback extends com.androidquery.callback.AjaxCallback {

	final AboutActivity activity;

	private final AlertDialog dialog;

	private final File apkFile;

	ApkDownloadCallback(AboutActivity aboutActivity,
			AlertDialog alertDialog, File file) {
		super();
		activity = aboutActivity;
		dialog = alertDialog;
		apkFile = file;
	}

	@Override
	public final void callback(String url, Object object, com.androidquery.callback.AjaxStatus status) {
		File file = (File) object;
		// Dismissed first, so the progress dialog closes whatever the outcome.
		dialog.dismiss();
		// Only a status whose getCode() is 200 is checked further.
		if (status != null
				&& status.getCode() == 200) {
			try {
				// A null result object takes the same delete-and-toast path as a signature
				// mismatch.
				if (file != null && isSignedLikeInstalledApp(apkFile)) {
					Intent intent = new Intent();
					// A VIEW intent on a file with the package-archive MIME type opens the
					// platform installer, and NEW_TASK lets it start in its own task.
					intent.setAction("android.intent.action.VIEW");
					intent.addCategory("android.intent.category.DEFAULT");
					intent.setDataAndType(Uri.fromFile(apkFile),
							"application/vnd.android.package-archive");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(intent);
				} else {
					if (apkFile != null && apkFile.exists()) {
						apkFile.delete();
					}
					ToastUtils.showToast(
							activity,
							activity.getString(R.string.setting_ver_down_error));
				}
			} catch (Exception e) {
				ToastUtils.showToast(
						activity,
						activity.getString(R.string.setting_ver_down_error));
			}
		}
		// Always reached, and it passes the downloaded file on as the result object.
		super.callback(url, file, status);
	}

	/**
	 * Returns false if the archive cannot be parsed, has no signatures, or names another package.
	 * Otherwise it compares the two signature sets, so order does not matter: installed {A} and
	 * archive {A} match, but archive {A,B} does not.
	 */
	private boolean isSignedLikeInstalledApp(File archive) {
		PackageManager pm = activity.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(
				archive.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || archiveInfo.signatures == null
				|| archiveInfo.signatures.length == 0
				|| !activity.getPackageName().equals(archiveInfo.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
