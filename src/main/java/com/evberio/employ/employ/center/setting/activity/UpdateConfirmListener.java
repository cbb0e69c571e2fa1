/*
 * Runs when the user confirms the update offer on AboutActivity. It opens a progress dialog that a
 * touch outside cannot close, then downloads the APK from the activity's updatePath into
 * app-specific external storage and hands the result to ApkDownloadCallback. If external storage
 * is not mounted, it closes the dialog and shows a toast instead.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.app.AlertDialog;
import android.view.Window;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.view.MyProgress;
import com.evberio.employ.R;

import java.io.File;

final class UpdateConfirmListener implements ConfirmDialog.DialogCallback {

	final AboutActivity activity;

	UpdateConfirmListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

	@Override
	public final void onAction() {
		// Set earlier by VersionCheckCallback; the update offer only appears after versionInfo
		// exists.
		String updatePath = activity.updatePath;
		final AlertDialog updateProgressDialog = (new android.app.AlertDialog.Builder(
				activity)).create();
		updateProgressDialog.setCanceledOnTouchOutside(false);
		updateProgressDialog.show();
		Window window = updateProgressDialog.getWindow();
		// The layout is set on the window after show(), so it replaces the dialog's default
		// content and the progress view can be found.
		window.setContentView(R.layout.alert_dialog_progress);
		MyProgress progress = (MyProgress) window.findViewById(R.id.progress);
		CachedAQuery aq = new CachedAQuery(activity);
		progress.setFontColor(activity.getResources().getColor(R.color.company_text_color));
		if (StorageUtils.isSdCardMounted()) {
			// Saved as the package name plus ".apk" in this app's own folder on external storage,
			// so every download reuses the same path.
			File file = new File(activity.getExternalFilesDir(null),
					(new StringBuilder()).append(
							activity.getCurrentPackageInfo().packageName)
							.append(".apk").toString());
			// aq.progress binds the MyProgress view to this download, and the same File goes to
			// the callback for the signature check and cleanup.
			aq.progress(progress).download(updatePath, file,
					new ApkDownloadCallback(activity, updateProgressDialog,
							file));
		} else {
			updateProgressDialog.dismiss();
			android.widget.Toast.makeText(activity, "SD卡不可用，无法下载更新",
					android.widget.Toast.LENGTH_SHORT).show();
		}
	}
}
