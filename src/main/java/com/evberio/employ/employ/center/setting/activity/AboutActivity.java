/*
 * Shows the installed version name, starts a server version check when created, and handles two
 * taps: the version row either offers an update or reports that the app is current, and the
 * agreement text opens a bundled HTML page in WebViewActivity. VersionCheckCallback fills
 * versionInfo, updatePath and pointImage. UpdateConfirmListener later downloads from updatePath.
 * Until the check answers with code 1, versionInfo stays null and a tap on the version row does
 * nothing.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evberio.common.activity.WebViewActivity;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.entity.VersionInfo;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.common.activity.SessionActivity;

/**
 * 检查更新
 */
public class AboutActivity extends SessionActivity implements View.OnClickListener {
	
	private ActionbarView actionbar;
	private TextView versionText;
	private LinearLayout checkVersionLayout;
	/**
	 * Package-private so VersionCheckCallback can show or hide it.
	 */
	ImageView pointImage;
	private  String versionName;
	int versionCode;
	/**
	 * Set only by VersionCheckCallback; null means no answer with code 1 has arrived yet.
	 */
	VersionInfo versionInfo=null;

	private TextView agreementText;
	/**
	 * Download address that VersionCheckCallback copies from versionInfo and UpdateConfirmListener
	 * reads when the user confirms.
	 */
	String updatePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_activity);
		actionbar = (ActionbarView) findViewById(R.id.about_actionbar);
		actionbar.setTitle(getString(R.string.about_title));
		checkVersionLayout=(LinearLayout) findViewById(R.id.about_check_version_layout);
		checkVersionLayout.setOnClickListener(this);
		pointImage=(ImageView)findViewById(R.id.about_point_img);
		versionText= (TextView) findViewById(R.id.about_version_txt);
		agreementText = (TextView) findViewById(R.id.about_agreement_text);
		agreementText.setOnClickListener(this);
		CompanyApiClient client = new CompanyApiClient(this);
		client.updateVersion(new VersionCheckCallback(this, this));
		// This installed versionCode is what both this activity and VersionCheckCallback compare
		// against the server's code.
		versionName=getCurrentPackageInfo().versionName;
		versionCode=getCurrentPackageInfo().versionCode;
		versionText.setText(getString(R.string.setting_verifcation_text)+versionName);
	}
	
	/**
	 * Asks PackageManager for this app's own package with no flags and returns null if the lookup
	 * throws NameNotFoundException.
	 */
	final PackageInfo getCurrentPackageInfo() {
		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(this.getPackageName(),
					0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return info;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_check_version_layout:
			if(versionInfo!=null){
				// An update is offered only when the server code is strictly greater, e.g.
				// installed 12 and server 13; equal codes fall through to the up-to-date toast.
				if (versionCode < versionInfo.getVersionCode()) {
					ConfirmDialog alertDialog = new ConfirmDialog(this);
					alertDialog.setContentText(versionInfo.getUpdateMsg());
					alertDialog.setConfirmText(R.string.common_home_update_now);
					alertDialog.setCancelable(true);
					alertDialog.setCanceledOnTouchOutside(false);
					alertDialog.setConfirmListener(new UpdateConfirmListener(this));
					alertDialog.show();
				}else
				{
					ToastUtils.showToast(AboutActivity.this, getString(R.string.setting_ver_newtext));
				}
			}
			break;
		case R.id.about_agreement_text:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra("webview_title",
					getString(R.string.regist_agreement_title));
			// The page is loaded from the app's assets rather than from the network.
			intent.putExtra("webview_url",
					"file:///android_asset/UserAgreement.html");
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
