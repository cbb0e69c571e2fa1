/*
 * Confirm action of the forced-update dialog. That dialog is non-cancelable, so this listener
 * closes it first in code, then calls downloadApk with the VersionInfo's update path.
 */
package com.evberio.employ.employ.nearby.activity;

import com.evberio.common.view.UpdateDialog;
import com.evberio.commonzp.entity.VersionInfo;

/***********
 *更新必须更新时的下载模式
 */
final class UpdateConfirmListener implements UpdateDialog.UpdateCallback {

	final UnLoginActivity activity;
	private final VersionInfo versionInfo;

	UpdateConfirmListener(UnLoginActivity activity,VersionInfo info) {
		this.activity = activity;
		this.versionInfo=info;
	}

	@Override
	public final void onAction(UpdateDialog dialog) {
			dialog.dismiss();
			activity.downloadApk(versionInfo.getUpdatePath());
		}
}
