/*
 * Hosts the app's main tab screen and its four fragments, and ties location, version checks and
 * cache cleanup to the activity lifecycle. On the first creation in a process it opens
 * AdvertisementActivity and finishes, unless skipAdvertisement() ran first; later creations build
 * the tab bar. The tab bar's check listener calls selectTab, which drives a FragmentSwitcher over
 * a list fixed in onCreate as contact, employment, message, center. Location results are pushed to
 * two of the fragments and saved to preferences. onResume may start a version check whose callback
 * ends in checkVersion and possibly downloadApk. onStop may start a background cache cleanup at
 * most about once a week.
 */
package com.evberio.employ.employ.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.evberio.common.aquery.CachedAQuery;
import com.evberio.common.baseactivity.ActivityManager;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.database.DatabaseManager;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DateUtils;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ForegroundUtil;
import com.evberio.common.utils.PrefsBeanUtils;
import com.evberio.common.utils.PrefsStore;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.BadgeView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.common.view.UpdateDialog;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.commonzp.fragment.FragmentSwitcher;
import com.evberio.commonzp.view.MyProgress;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.biz.cache.CacheCleanupTask;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.common.app.UserDbSetup;
import com.evberio.employ.common.cache.CityCache;
import com.evberio.employ.employ.home.fragment.CenterFragment;
import com.evberio.employ.employ.home.fragment.ContactFragment;
import com.evberio.employ.employ.home.fragment.EmploymentFragment;
import com.evberio.employ.employ.home.fragment.MessageFragment;
import com.evberio.communication.common.codec.MessageNotifier;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用主界面
 */
public class MainActivity extends TrackFragmentActivity implements LocationCallback {
	/**
	 * Static, so it lives for the whole process: only the first onCreate with this still true
	 * shows the advertisement, and afterwards it stays false.
	 */
	private static boolean adShown = true;
	/**
	 * Left unset by the code here; tab state is carried by the four check boxes below.
	 */
	CompoundButton checkedTab;
	private CheckBox nearbyTab;
	private CheckBox contactTab;
	private CheckBox messageTab;
	private CheckBox centerTab;

	/**
	 * Index order matters: selectTab and showOnly rely on 0 contact, 1 employment, 2 message, 3
	 * center.
	 */
	private List<Fragment> fragments;
	private FragmentSwitcher fragmentAdapter;

	private EmployBiz employBiz;
	BadgeView badgeView;
	
	private ContactFragment contactFragment;
	private MessageFragment messageFragment;
	private EmploymentFragment employmentFragment;
	private CenterFragment centerFragment;

	/**
	 * Latest coordinates from onLocationResult, either fresh or read back from the saved
	 * preferences.
	 */
	private double latitude;
	private double longitude;
	private LocationHelper locator;

	/**
	 * Taken from the launch intent's CHECK_VERSION extra and cleared after the first onResume uses
	 * it, so the forced check runs once per creation.
	 */
	private boolean checkVersionOnStart = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Closes every other activity tracked by ActivityManager before this one starts, so the
		// main screen ends up alone in that list.
		ActivityManager.getInstance().finishAll();
		super.onCreate(savedInstanceState);

		// After the process is killed, this restores the user id saved in onSaveInstanceState. It
		// opens the user database only if none is open yet, and skips an empty id or the literal
		// "000000".
		if (savedInstanceState != null) {
			String userId = savedInstanceState.getString("EXTRA_USERID");
			if (!StringUtils2.isEmpty(userId) && !"000000".equals(userId)) {
				String userDb = DatabaseManager.getInstance().getDbName();
				if (StringUtils2.isEmpty(userDb)) {
					UserDbSetup.initUserDatabase(this, String.valueOf(userId));
				}
				EmployApplication.getInstance().setUserId(userId);		
			}
		}
		
		Intent intent = this.getIntent();
		checkVersionOnStart = false;
		if (intent != null) {
			checkVersionOnStart = intent.getBooleanExtra("CHECK_VERSION", false);			
		}
		
		// The advertisement path finishes at once and never inflates the layout, so no field below
		// is set on that path.
		if (adShown) {
			startActivity(new Intent(this, AdvertisementActivity.class));
			finish();
			adShown = false;
			
		} else {
			setContentView(R.layout.main_activity);
			// Pixel paddings used as the unread badge's margins on the message tab.
			final int hPadding = (int)getResources().getDimension(R.dimen.zp_main_tab_tip_padding_h);
			final int vPadding = (int)getResources().getDimension(R.dimen.zp_main_tab_tip_padding_v);
			nearbyTab = (CheckBox) this.findViewById(R.id.main_tab_nearby);
			contactTab = (CheckBox) this.findViewById(R.id.main_tab_contact);
			messageTab = (CheckBox) this.findViewById(R.id.main_tab_message);
			centerTab = (CheckBox) this.findViewById(R.id.main_tab_center);
			badgeView = new BadgeView(this, messageTab);
			badgeView.setBadgeMargins(hPadding, vPadding);
			
			nearbyTab.setOnCheckedChangeListener(checkedChangeListener);
			contactTab.setOnCheckedChangeListener(checkedChangeListener);
			messageTab.setOnCheckedChangeListener(checkedChangeListener);
			centerTab.setOnCheckedChangeListener(checkedChangeListener);
			
			// The fragments are declared in the layout and looked up by id, not created here. The
			// add order below sets their switcher indices.
			if (fragments == null) {
				fragments = new ArrayList<Fragment>();
			}
			
			FragmentManager fm = this.getSupportFragmentManager();
			employmentFragment = (EmploymentFragment) fm.findFragmentById(R.id.main_fragment_employ);
			contactFragment = (ContactFragment) fm.findFragmentById(R.id.main_fragment_contact);
			messageFragment = (MessageFragment) fm.findFragmentById(R.id.main_fragment_message);
			centerFragment = (CenterFragment) fm.findFragmentById(R.id.main_fragment_center);
			fragments.add(contactFragment);	
			fragments.add(employmentFragment);
			fragments.add(messageFragment);
			fragments.add(centerFragment);
			// The message fragment reports unread counts through this listener, which updates the
			// badge on the message tab.
			messageFragment.setListener(new MainUnreadListener(this));
			if (fragmentAdapter == null) {
				fragmentAdapter = new FragmentSwitcher(fragments, getSupportFragmentManager());				
			}
			// The contact tab (index 0) is the initial page; checking its box keeps the tab bar in
			// step with it.
			fragmentAdapter.showOnly(0);
			contactTab.setChecked(true);

			if (employBiz == null) {
				employBiz = new CompanyApiClient(this);
			}
			// Location requests are answered through onLocationResult and stopped in onDestroy.
			locator = new LocationHelper(this);
			locator.setCallback(this);
			locator.startLocating();
		}
	}
	
	/**
	 * Field initializers run before onCreate, so this listener already exists when the tabs
	 * register it.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new MainTabCheckedListener(this);

	/**
	 * Call before this activity starts so the next onCreate goes straight to the tabs.
	 */
	public static void skipAdvertisement() {
		adShown = false;
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves the preference prefix under EXTRA_USERID; onCreate reads it back as the user id.
		outState.putString("EXTRA_USERID", EmployApplication.getInstance().getPrefPrefix());
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	/**
	 * Unchecks all four boxes, then checks only the chosen one and shows its page. Tab ids map to
	 * indices: nearby to 1, contact to 0, message to 2, center to 3. Each switch also logs a
	 * MobclickAgent event. An unknown id leaves every box unchecked and the page unchanged.
	 */
	public final void selectTab(int id) {
		nearbyTab.setChecked(false);
		contactTab.setChecked(false);
		messageTab.setChecked(false);
		centerTab.setChecked(false);
		switch (id) {
			case R.id.main_tab_nearby:
				nearbyTab.setChecked(true);
				fragmentAdapter.showOnly(1);			
				MobclickAgent.onEvent(this, "公司主页");
				break;
			case R.id.main_tab_contact:
				contactTab.setChecked(true);
				fragmentAdapter.showOnly(0);
				MobclickAgent.onEvent(this, "附件工人");
				break;
			case R.id.main_tab_message:
				messageTab.setChecked(true);
				fragmentAdapter.showOnly(2);	
				MobclickAgent.onEvent(this, "消息");
				break;
			case R.id.main_tab_center:
				centerTab.setChecked(true);
				fragmentAdapter.showOnly(3);
				MobclickAgent.onEvent(this, "企业中心");
				break;
			default:
				break;
		}
	}
	
	/**
	 * Called for an already selected tab to scroll its fragment back to the top. The center tab
	 * has no case and does nothing.
	 */
	public final void refreshTab(int id) {
		switch (id) {
			case R.id.main_tab_nearby:
				employmentFragment.scrollToTop();
				break;
			case R.id.main_tab_contact:
				contactFragment.scrollToTop();
				break;
			case R.id.main_tab_message: 	  
				messageFragment.scrollToTop();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onBackPressed() {
		// Back sends the whole task to the background instead of finishing, so the tabs and their
		// state stay alive.
		moveTaskToBack(false);
	}
	
	@Override
	public final void onLocationResult(int errType, String cityCode, String cityName, String detailAddress, double latitude, double longitude) {
		try {
			// Only errType 1 counts as a fix. It saves coordinates as floats plus the city name
			// and code, then updates both fragments.
			if (errType == 1) {
				this.latitude = latitude;
				this.longitude = longitude;
				PrefsBeanUtils.saveValue(MainActivity.this, "SHARE_PREF_INFOS", "_latitude", Float.valueOf(String.valueOf(this.latitude)));
				PrefsBeanUtils.saveValue(MainActivity.this, "SHARE_PREF_INFOS", "_longitude", Float.valueOf(String.valueOf(this.longitude)));
				PrefsBeanUtils.saveValue(MainActivity.this, "SHARE_PREF_INFOS", "curr_cityname", cityName);
				PrefsBeanUtils.saveValue(MainActivity.this, "SHARE_PREF_INFOS", "curr_citycode", cityCode);
				this.employmentFragment.updateLocation(latitude, longitude);
				this.contactFragment.setLocation(latitude, longitude);
			} else {
				// Any other result falls back to the last saved coordinates. With nothing saved,
				// both fragments receive 500.0, a value outside any real latitude or longitude.
				this.latitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_latitude", 500.0F);
				this.longitude = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getFloatWithDefault(this, "_longitude", 500.0F);
				this.employmentFragment.updateLocation(this.latitude, this.longitude);
				this.contactFragment.setLocation(this.latitude, this.longitude);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MessageNotifier.cancel();
		// Runs a version check when the base class reports state 3 or the launch intent asked for
		// one. The result arrives in MainVersionCallback.
		if (this.getActivityState() == 3 || this.checkVersionOnStart) {
			this.checkVersionOnStart = false;
			this.employBiz.checkVersion(new MainVersionCallback(this, this));
		}
	}

	private UpdateDialog versionDialog;

	@Override
	protected void onStop() {
		super.onStop();
		
		// Dismisses the update dialog so it cannot outlive the window, and drops the reference so
		// checkVersion can build a new one.
		if (versionDialog != null) {
			versionDialog.dismiss();
			versionDialog = null;
		}
		
		// Checks only when the whole app has left the foreground. The timestamp key is the user's
		// preference prefix plus "cache_time".
		if (!ForegroundUtil.isAppOnForeground(this)) {
			String cacheKey = new StringBuilder(String.valueOf(EmployApplication.getInstance().getPrefPrefix())).append("cache_time").toString();//userId-缓存key
			long cacheTime = PrefsStore.InstanceCache.getInstance("OTHER_PREF_INFOS").getLongWithDefault(this, cacheKey, 0L);
			long now = System.currentTimeMillis();
			// With no timestamp yet, only the current time is recorded. 604800000 ms is 7 days: a
			// timestamp 8 days old records the new time and starts CacheCleanupTask on a new
			// thread, while one 6 days old does nothing.
			if (cacheTime <= 0L) {
				CityCache.saveCacheTime(this, now);
			} else if (now - cacheTime >= 604800000L) {
				CityCache.saveCacheTime(this, now);
				new Thread(new CacheCleanupTask(this)).start();
			}
		}

	}
	
	@Override
	protected void onDestroy() {
		if (this.locator != null) {
			this.locator.stopLocating();
		}
		super.onDestroy();
		// Announces to receivers in this package that the main screen has gone.
		Intent intent = new Intent("com.evberio.employ.startapp.action");
		// 32 is Intent.FLAG_INCLUDE_STOPPED_PACKAGES, which exists from API 12, so it is set only
		// on those versions.
		if (Build.VERSION.SDK_INT >= 12) {
			intent.setFlags(32);
		}
		// Named to this app: since API 26 an implicit broadcast reaches no manifest receiver.
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	
	/**
	 * Release type 1 shows an update dialog that cannot be cancelled whenever the installed
	 * versionCode is lower. Release type 0 prompts at most once per calendar day, tracked by the
	 * saved current_date. Any other type shows nothing. For example, with type 0, local code 5 and
	 * remote 6, a second call on the same day finds currDate equal to preDate and stays silent.
	 */
	protected final void checkVersion(VersionInfo info) {
		PackageInfo pinfo = getPackageInfo();
		int localVersion = pinfo.versionCode;// 获取本地版本号
		if (info.getReleaseType() == 1) {
			if (localVersion < info.getVersionCode()) {
				this.versionDialog = new UpdateDialog(this);
				this.versionDialog.setContentText(info.getUpdateMsg());
				this.versionDialog.setCancelable(false);
				this.versionDialog.setCanceledOnTouchOutside(false);
				this.versionDialog.setUpdateNowText();
				this.versionDialog.setConfirmListener(new MainUpdateDialogListener(this, info));
				this.versionDialog.show();
			}
		} else if (info.getReleaseType() == 0) {
			String currDate = DateUtils.getCurrentDate();
			String preDate = PrefsStore.InstanceCache.getInstance("SHARE_PREF_INFOS").getString(this, "current_date");
			if ((localVersion < info.getVersionCode()) && (!currDate.equals(preDate))) {
				PrefsBeanUtils.saveValue(this, "SHARE_PREF_INFOS", "current_date", currDate);
				ConfirmDialog newVersionDialog = DialogUtil.newAlertDialog(this);
				newVersionDialog.setContentText(info.getUpdateMsg());
				newVersionDialog.setConfirmText(R.string.common_home_update_now);
				newVersionDialog.setCancelable(true);
				newVersionDialog.setCanceledOnTouchOutside(false);
				newVersionDialog.setConfirmListener(new MainUpdateConfirmListener(this, info));
				newVersionDialog.show();
			}
		}
	}
	
	/**
	 * Returns null when the package manager cannot find this package.
	 */
	final PackageInfo getPackageInfo() {
		PackageInfo pinfo = null;
		try {
			pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return pinfo;
	}

	// 显示进度并下载安装包
	static void downloadApk(MainActivity activity, String url) {
		// Shows a progress dialog, which must be showing before its window content can be replaced
		// with the progress layout.
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.alert_dialog_progress);
		MyProgress progress = (MyProgress) window.findViewById(R.id.progress);
		CachedAQuery aq = new CachedAQuery(activity);
		progress.setFontColor(activity.getResources().getColor(R.color.company_text_color));
		// Downloads into the app's external files directory as the package name plus ".apk".
		// MainApkDownloadCallback receives the dialog and the file. Without a mounted card, the
		// dialog closes and a toast explains why.
		if (StorageUtils.isSdCardMounted()) {
			File file = new File(activity.getExternalFilesDir(null),
					new StringBuilder(String.valueOf(activity.getPackageInfo().packageName)).append(".apk").toString());
			aq.progress(progress).download(url, file, new MainApkDownloadCallback(activity, dialog, file));
		} else {
			dialog.dismiss();
			Toast.makeText(activity, "SD卡不可用，无法下载更新", Toast.LENGTH_SHORT).show();
		}
	}
}
