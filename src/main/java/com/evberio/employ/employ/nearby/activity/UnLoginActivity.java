/*
 * Entry screen for users who are not signed in. Unless the saved auto_login flag sends the user
 * straight to MainActivity, it shows login and register buttons and two check boxes that switch
 * between the nearby-jobs and nearby-people fragments. It also locates the device and passes the
 * coordinates to both fragments. On each onResume it asks the server for version data;
 * VersionCallback passes that to checkVersion, which shows a forced or a once-a-day optional
 * update dialog. Both dialogs lead through their listeners to downloadApk, and ApkDownloadCallback
 * installs the result.
 */
package com.evberio.employ.employ.nearby.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.UpdateDialog;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.commonzp.fragment.FragmentSwitcher;
import com.evberio.commonzp.view.MyProgress;
import com.evberio.communication.common.codec.MessageNotifier;
import com.evberio.employ.R;
import com.evberio.employ.biz.cache.InstallDataRequest;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.employ.home.activity.MainActivity;
import com.evberio.employ.employ.login.activity.LoginActivity;
import com.evberio.employ.employ.login.activity.NumberApplyActivity;
import com.evberio.employ.employ.nearby.fragment.JobNearByFragment;
import com.evberio.employ.employ.nearby.fragment.PeopleNearByFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UnLoginActivity extends TrackFragmentActivity implements View.OnClickListener, LocationCallback {

	private Button  loginButton;
	private Button  registerButton;
	private CheckBox jobNearbyBox;
	private CheckBox peopleNearbyBox;

	private JobNearByFragment jobNearbyFragment;
	private PeopleNearByFragment peopleNearbyFragment;
	/**
	 * Filled in onCreate with the job fragment at index 0 and the people fragment at index 1; the
	 * showOnly calls use these indexes.
	 */
	private List<Fragment> fragments = new ArrayList();

	/**
	 * Shared by the login and register buttons; each click only changes its target class before
	 * starting it.
	 */
	private Intent launchIntent = new Intent();

	/**
	 * Receives the fragments list before onCreate has filled it.
	 */
	private FragmentSwitcher pagerAdapter = new FragmentSwitcher(fragments,getSupportFragmentManager());
	private LocationHelper locator;
	private UpdateDialog updateDialog;
	/**
	 * Last known coordinates, taken from a fresh fix or from saved preferences, and passed to both
	 * fragments.
	 */
	public double latitude, longitude;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityManager.getInstance().finishAll();
		super.onCreate(savedInstanceState);
		// Storing false here makes SplashActivity skip its pages on later launches and come
		// straight to this screen.
		PrefsBeanUtils.saveValue(UnLoginActivity.this, "SHARE_TEMP_INFOS", "splash_launch", false);
		PrefsStore store = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");
		// With auto_login set, the layout is never inflated and locating never starts, so the
		// view, fragment and locator fields stay null; onDestroy checks locator for null for this
		// reason.
		if (store.getBoolean(this, "auto_login"))
		{
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
		}
		else
		{
			setContentView(R.layout.unlogin_activity);
			loginButton = (Button) findViewById(R.id.login_btn);
			registerButton = (Button) findViewById(R.id.register_btn);
			jobNearbyBox = (CheckBox) findViewById(R.id.job_nearby_btn);
			peopleNearbyBox = (CheckBox) findViewById(R.id.people_nearby_btn);

			jobNearbyBox.setText(R.string.job_nearby);
			peopleNearbyBox.setText(R.string.people_nearby);

			FragmentManager fm = getSupportFragmentManager();
			jobNearbyFragment = (JobNearByFragment) fm.findFragmentById(R.id.job_nearby_fragment);
			peopleNearbyFragment = (PeopleNearByFragment) fm.findFragmentById(R.id.people_nearby_fragment);

			fragments.add(jobNearbyFragment);
			fragments.add(peopleNearbyFragment);
			// Shows the job list first, matching the check box states set just below.
			pagerAdapter.showOnly(0);

			peopleNearbyBox.setChecked(false);
			jobNearbyBox.setChecked(true);

			loginButton.setOnClickListener(this);
			registerButton.setOnClickListener(this);
			jobNearbyBox.setOnClickListener(this);
			peopleNearbyBox.setOnClickListener(this);

			locator = new LocationHelper(this);
			locator.setCallback(this);
			locator.startLocating();

			// channel_id defaults to true, so the install-data request is sent unless false has
			// been stored under that key.
			if (store.getBooleanWithDefault(this, "channel_id", true))
			{
				InstallDataRequest installDataRequest = new InstallDataRequest(UnLoginActivity.this);
				installDataRequest.requestInstallData();
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.login_btn:
			launchIntent.setClass(this, LoginActivity.class);
			this.startActivity(launchIntent);
			break;
		// The two check boxes act as a pair of tabs: a click checks the clicked box, unchecks the
		// other and shows index 0 (jobs) or index 1 (people).
		case R.id.job_nearby_btn:
			jobNearbyBox.setText(R.string.job_nearby);
			pagerAdapter.showOnly(0);
			peopleNearbyBox.setChecked(false);
			jobNearbyBox.setChecked(true);		
			break;
		case R.id.people_nearby_btn:
			peopleNearbyBox.setText(R.string.people_nearby);
			jobNearbyBox.setChecked(false);
			peopleNearbyBox.setChecked(true);
			pagerAdapter.showOnly(1);
			break;
		case R.id.register_btn:
			launchIntent.setClass(this, NumberApplyActivity.class);
			this.startActivity(launchIntent);
		}
	}

	@Override
	public final void onLocationResult(int resultCode, String address, String city, String province, double latitude, double longitude){
		// resultCode 1 is a fresh fix. The coordinates are kept and saved as floats, which keep
		// about seven significant digits, so 31.2304167 is stored as roughly 31.23042.
		if (resultCode == 1)
		{
			this.latitude = latitude;
			this.longitude = longitude;

			PrefsBeanUtils.saveValue(UnLoginActivity.this, "SHARE_PREF_INFOS", "_latitude", Float.valueOf(String.valueOf(this.latitude)));
			PrefsBeanUtils.saveValue(UnLoginActivity.this, "SHARE_PREF_INFOS", "_longitude", Float.valueOf(String.valueOf(this.longitude)));

		}
		else
		{
			PrefsStore store = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS");
			this.latitude = store.getFloatWithDefault(this, "_latitude", 500.0F);
			this.longitude = store.getFloatWithDefault(this, "_longitude", 500.0F);
		}
		// Both fragments are updated on either path. They are non-null here because this callback
		// is registered only on the path that looks them up.
		jobNearbyFragment.updateLocation(this.latitude, this.longitude);
		peopleNearbyFragment.updateLocation(this.latitude, this.longitude);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MessageNotifier.cancel();
		// Runs on every resume, so a forced-update dialog closed in onStop appears again when the
		// user returns.
		new CompanyApiClient(this).updateVersion(new VersionCallback(this, this));
	}

	@Override
	protected void onStop()
	{
		// Only the forced-update dialog is kept in updateDialog, so the optional dialog is not
		// dismissed here.
		if (null != updateDialog)
		{
			updateDialog.dismiss();
			updateDialog = null;
		}
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		if (locator!=null)
		{
			locator.stopLocating();
		}
		super.onDestroy();
	}

	/**
	 * Compares this app's versionCode with the server's. Release type 1 shows a non-cancelable
	 * dialog whenever the local code is lower. Type 0 shows a cancelable dialog at most once per
	 * calendar day, and any other type shows nothing. For example, with local 5, server 6, type 0
	 * and a last-shown date equal to today, nothing is shown.
	 */
	protected final void checkVersion(VersionInfo verInfo)
	{
		int versionCode = getLocalPackageInfo().versionCode;

		if (verInfo.getReleaseType() == 1) // 1 为必须更新
		{
			if (versionCode < verInfo.getVersionCode())
			{
				updateDialog = new UpdateDialog(this);
				updateDialog.setContentText(verInfo.getUpdateMsg());
				updateDialog.setCancelable(false);
				updateDialog.setCanceledOnTouchOutside(false);
				updateDialog.setUpdateNowText();
				updateDialog.setConfirmListener(new UpdateConfirmListener(this, verInfo));
				updateDialog.show();
			}
		}
		else if (verInfo.getReleaseType() == 0) // 0 为非必须更新
		{
			String today = DateUtils.getCurrentDate();
			String lastDate = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getString(this, "current_date");
			if (versionCode < verInfo.getVersionCode() && !today.equals(lastDate))
			{
				// The date is saved before the dialog appears, so dismissing the dialog still
				// counts as today's prompt.
				PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "current_date", today);
				ConfirmDialog dialog = DialogUtil.newAlertDialog(this);
				dialog.setContentText(verInfo.getUpdateMsg());
				dialog.setConfirmText(R.string.common_home_update_now);
				dialog.setCancelable(true); // 设置手机的后退键是否有效
				dialog.setCanceledOnTouchOutside(false); // 设置是否可以触屏取消
				dialog.setConfirmListener(new UpdateCancelListener(this,verInfo));
				dialog.show();
			}
		}
	}

	/**
	 * Returns this app's own PackageInfo, or null if the lookup throws.
	 */
	final PackageInfo getLocalPackageInfo()
	{
		PackageInfo packageInfo = null;
		try
		{
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * 显示下载进度并下载apk
	 */
	final void downloadApk(String updatePath)
	{
		// The dialog is shown before its layout is set because the custom content replaces the
		// default only after the dialog has been created; touching outside the dialog does not
		// close it.
		AlertDialog progressDialog = new AlertDialog.Builder(this).create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();

		Window window = progressDialog.getWindow();
		window.setContentView(R.layout.alert_dialog_progress);

		MyProgress tvProgress = (MyProgress) window.findViewById(R.id.progress);
		CachedAQuery aq = new CachedAQuery(this);
		tvProgress.setFontColor(getResources().getColor(R.color.company_text_color));

		// Without mounted external storage, no download is attempted and the progress dialog
		// closes at once.
		if (StorageUtils.isSdCardMounted())
		{
			// The file is named after the package and placed in this app's own folder on external
			// storage, so each download overwrites the previous one.
			File file = new File(getExternalFilesDir(null), getLocalPackageInfo().packageName + ".apk");
			// progress() ties the MyProgress bar to the download; ApkDownloadCallback closes the
			// dialog and checks the file when the request finishes.
			aq.progress(tvProgress).download(updatePath, file, new ApkDownloadCallback(this, progressDialog, file));
		}
		else
		{
			progressDialog.dismiss();
			Toast.makeText(this, "SD卡不可用，无法下载更新", Toast.LENGTH_SHORT).show();
		}
	}
}
