/*
 * Account settings screen that shows the logged-in account name and the bound mobile number and
 * links to the change-password and phone-binding screens. The labels are refilled from
 * UserInfoStore in onResume, so a number saved to the store while the user is on another screen
 * appears when the user returns here.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evberio.common.utils.StringUtils2;
import com.evberio.common.view.ActionbarView;
import com.evberio.employ.R;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

public class AccountSetUpActivity extends SessionActivity implements View.OnClickListener {
    private ActionbarView actionbar;
	private RelativeLayout changePwdLayout;
	private TextView accountNameText;
    private TextView mobileText;
	/**
	 * One Intent serves both destinations; setClass retargets it before each launch.
	 */
	private Intent intent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_setup_activity);
		changePwdLayout = (RelativeLayout) findViewById(R.id.change_pwd_layout);
		actionbar = (ActionbarView) findViewById(R.id.account_setup_actionbar);
		actionbar.setTitle(getString(R.string.center_home_account_setting));
		accountNameText = (TextView) findViewById(R.id.account_setting_company_name);
		changePwdLayout.setOnClickListener(this);
         findViewById(R.id.setting_phone_bind).setOnClickListener(this);
	}

	@Override
    protected void onResume() {
        // Read on every resume rather than once in onCreate, so the texts follow changes made on
        // the screens this one opens.
        LoginInfo info = UserInfoStore.getLoginInfo(this);
        accountNameText.setText(info.getAccount());
        mobileText = (TextView) findViewById(R.id.account_setting_company_phone);
        // An empty mobile leaves whatever text the view already holds, such as the layout's
        // default, unchanged.
        if (!StringUtils2.isEmpty(info.getMobile())) {
            mobileText.setText(info.getMobile());
        }
        super.onResume();
    }

    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_pwd_layout:
			intent.setClass(AccountSetUpActivity.this, ChangePasswordActivity.class);
			startActivity(intent);
			break;
        case R.id.setting_phone_bind:
            intent.setClass(AccountSetUpActivity.this, BindingPhoneActivity.class);
            startActivity(intent);
            break;
		default:
			break;
		}
		
	}
}
