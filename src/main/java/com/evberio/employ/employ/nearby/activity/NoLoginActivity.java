/*
 * Welcome screen for users who are not logged in. onCreate finishes the activities that
 * ActivityManager tracks, records that the splash launch has passed, and either opens MainActivity
 * when auto_login is set or shows login and register buttons, requesting install data while the
 * channel_id flag is true. Each resume initialises CommunicationManager and asks the server for
 * version info through a VersionCheckCallback given this activity. checkUpdate compares the
 * installed versionCode with the server's value to decide on a forced or optional prompt, and
 * downloadApk shows a progress dialog while the package downloads to the app's external files
 * directory.
 */
package com.evberio.employ.employ.nearby.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.commonzp.view.MyProgress;
import com.evberio.communication.common.manager.CommunicationManager;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.cache.InstallDataRequest;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.login.activity.NumberApplyActivity;

import java.io.File;
import java.util.Calendar;

/**
 * 登录欢迎页面
 */

public class NoLoginActivity extends TrackFragmentActivity implements View.OnClickListener {

	private Button loginButton;

	private Button registerButton;

	/** 页面跳转设置 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().finishAll();
		super.onCreate(savedInstanceState);
		// 标记不是第一次启动
		PrefsBeanUtils.saveValue(this, "SHARE_TEMP_INFOS", "splash_launch", Boolean.valueOf(false));
		// In the auto-login branch no layout is set, so loginButton and registerButton stay null.
		if (PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").getBoolean(this, "auto_login")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		} else {

			setContentView(R.layout.no_login_activity);
			// 跳转登录
			loginButton = (Button) findViewById(R.id.login_btn);
			// 跳转注册
			registerButton = (Button) findViewById(R.id.register_btn);

			loginButton.setOnClickListener(this);
			registerButton.setOnClickListener(this);

			// The flag defaults to true, so install data is requested on every visit until
			// something stores it as false.
			if (PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS").getBooleanWithDefault(NoLoginActivity.this, "channel_id", true)) {
				new InstallDataRequest(NoLoginActivity.this).requestInstallData();
			}

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:// 进入登录
			intent.setClass(NoLoginActivity.this, LoginActivity.class);
			startActivity(intent);
			break;
		case R.id.register_btn:// 进入注册
			intent.setClass(NoLoginActivity.this, NumberApplyActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		CommunicationManager.init();
		CompanyApiClient biz = new CompanyApiClient(this);
		// The check runs on every resume, so coming back to this screen asks the server again.
		biz.checkVersion(new VersionCheckCallback(this, NoLoginActivity.this));
	}

	/**
	 * 判断是否需要升级
	 */
	protected final void checkUpdate(VersionInfo versionInfo) {
		int clientVersionCode = getAppPackageInfo().versionCode;
		// A forced release gives a dialog with no cancel button that back and outside taps cannot
		// dismiss, so confirming is the only way on; it shows only when the installed versionCode
		// is lower.
		if (versionInfo.getReleaseType() == 1) {// 强制升级
			if (clientVersionCode < versionInfo.getVersionCode()) {
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setContentText(versionInfo.getUpdateMsg());
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				dialog.hideCancelButton();
				dialog.setConfirmListener(new ForceUpdateClickListener(this, versionInfo));
				dialog.show();
			}
		} else if (versionInfo.getReleaseType() == 0) {// 可选升级
			Calendar calendar = Calendar.getInstance();
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			int month = calendar.get(Calendar.MONTH);
			int year = calendar.get(Calendar.YEAR);
			StringBuilder b = new StringBuilder();
			// The key joins year, zero-based month and day with no separators, so month index 2
			// and day 5 put "25" after the year.
			String currentDate = b.append(year).append(month).append(day).toString();
			String lastDate = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getString(NoLoginActivity.this, "current_date");
			// The key is saved before the dialog shows, so an optional prompt appears at most once
			// per key, even across later resumes.
			if (clientVersionCode < versionInfo.getVersionCode() && !currentDate.equals(lastDate)) {
				PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "current_date", currentDate);
				ConfirmDialog dialog = new ConfirmDialog(this);
				dialog.setContentText(versionInfo.getUpdateMsg());
				dialog.setConfirmText(R.string.common_home_update_now);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(false);
				dialog.setConfirmListener(new OptionalUpdateClickListener(this, versionInfo));
				dialog.show();
			}

		}
	}

	/**
	 * 获取应用包信息
	 */
	final PackageInfo getAppPackageInfo() {
		PackageInfo info = null;
		try {
			// Looks up this app's own package; on NameNotFoundException the method returns null.
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 显示进度对话框并下载安装包
	 */
	static void downloadApk(NoLoginActivity activity, String url) {
		// The dialog is shown before its window content is replaced, because an AlertDialog
		// installs its own layout when first shown and would overwrite an earlier setContentView.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_dialog_progress);
		MyProgress progress = (MyProgress) window.findViewById(R.id.progress);
		CachedAQuery query = new CachedAQuery(activity);
		progress.setFontColor(activity.getResources().getColor(R.color.company_text_color));
		if (StorageUtils.isSdCardMounted()) {
			// The file is named after the package with ".apk" appended, inside the app-specific
			// external files directory.
			File file = new File(activity.getExternalFilesDir(null),
					activity.getAppPackageInfo().packageName + ".apk");
			// The progress view is bound to this download, and ApkDownloadCallback receives the
			// activity, the dialog and the target file.
			query.progress(progress).download(url, file, new ApkDownloadCallback(activity, dialog, file));
		} else {
			// With no mounted SD card the empty dialog is dismissed and only a toast is shown.
			dialog.dismiss();
			Toast.makeText(activity, "SD卡不可用，无法下载更新", Toast.LENGTH_SHORT).show();
		}
	}

}
