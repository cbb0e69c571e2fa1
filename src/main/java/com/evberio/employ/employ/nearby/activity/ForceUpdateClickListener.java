/*
 * When the dialog's action fires, passes the update path of the VersionInfo captured at
 * construction to NoLoginActivity.downloadApk. The body is identical to
 * OptionalUpdateClickListener's.
 */
package com.evberio.employ.employ.nearby.activity;

import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.VersionInfo;

/**
 * 强制升级: 确认后下载安装包
 */
final class ForceUpdateClickListener implements ConfirmDialog.DialogCallback {

	final NoLoginActivity activity;
	private final VersionInfo versionInfo;

	ForceUpdateClickListener(NoLoginActivity activity, VersionInfo info) {
		this.activity = activity;
		this.versionInfo = info;
	}

	@Override
	public final void onAction() {
		NoLoginActivity.downloadApk(activity, versionInfo.getUpdatePath());
	}
}
