/*
 * Confirm action of the optional update dialog built in UnLoginActivity.checkVersion: confirming
 * calls downloadApk with the update path from the VersionInfo held here.
 */
package com.evberio.employ.employ.nearby.activity;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.VersionInfo;

final class UpdateCancelListener implements ConfirmDialog.DialogCallback {

	final UnLoginActivity activity;
	private final VersionInfo versionInfo;

	UpdateCancelListener(UnLoginActivity activity,VersionInfo info) {
		this.activity = activity;
		this.versionInfo=info;
	}

	@Override
	public final void onAction() {
			activity.downloadApk(versionInfo.getUpdatePath());
		}
}
