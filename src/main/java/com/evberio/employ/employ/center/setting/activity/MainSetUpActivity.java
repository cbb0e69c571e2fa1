/*
 * Settings hub whose taps lead to the account settings, feedback and about screens, to a confirm
 * dialog for clearing the cache, or to logout. Navigation reuses one shared Intent field, while
 * logout builds its own.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.app.EmployApplication;
import com.evberio.employ.employ.nearby.activity.UnLoginActivity;

public class MainSetUpActivity extends SessionActivity implements View.OnClickListener {
    ActionbarView actionbar;
	RelativeLayout accountLayout,suggestLayout,deleteLayout,aboutLayout;
	private Button quitButton;
	/**
	 * Retargeted with setClass on each tap before launching.
	 */
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setup_activity);
		actionbar = (ActionbarView) findViewById(R.id.main_setup_actionbar);
		accountLayout = (RelativeLayout) findViewById(R.id.account_setup_layout);
		suggestLayout = (RelativeLayout) findViewById(R.id.suggest_layout);
		aboutLayout = (RelativeLayout) findViewById(R.id.about_layout);
		deleteLayout = (RelativeLayout) findViewById(R.id.delete_layout);
		actionbar.setTitle(R.string.set_up);
		quitButton = (Button) findViewById(R.id.set_quitlogin_btn);
		

		accountLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		deleteLayout.setOnClickListener(this);
		quitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_setup_layout:
			intent.setClass(MainSetUpActivity.this, AccountSetUpActivity.class);
			startActivity(intent);
			break;
		case R.id.suggest_layout:
			intent.setClass(MainSetUpActivity.this, ModifyActivity.class);
			// ModifyActivity uses this title extra as its action bar text.
			intent.putExtra("title", getString(R.string.suggestion));
			intent.putExtra("type", "txt");
			startActivity(intent);
			break;
		case R.id.about_layout:
			intent.setClass(MainSetUpActivity.this, AboutActivity.class);
			startActivity(intent);
			break;
		// The confirm button runs ClearCacheListener; the cancel button only gets a label here.
		case R.id.delete_layout:
			ClearCacheListener clearCacheListener = new ClearCacheListener(this);
			ConfirmDialog confirmDialog = new ConfirmDialog(this);
			confirmDialog.setTitleText(getString(R.string.employ_dialog_title));
			confirmDialog.setConfirmText(R.string.name_list_ok);
			confirmDialog.setConfirmListener(clearCacheListener);
			confirmDialog.setCancelText(R.string.insure);
			confirmDialog.show();
			break;
		case R.id.set_quitlogin_btn:
			// logout(false) runs before UnLoginActivity starts, and finish() closes this screen so
			// it is not left open after logging out.
			EmployApplication.getInstance().logout(false);
			Intent intent = new Intent(MainSetUpActivity.this,UnLoginActivity.class);
			 startActivity(intent);
			 finish();
			break;
		default:
			break;
		}
		
	}
}
