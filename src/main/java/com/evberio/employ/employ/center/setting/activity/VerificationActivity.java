/*
 * Second step of phone binding: the user enters the code sent to the number from the "account"
 * extra and submits it through CompanyApiClient.bindMobile, or asks for a new code. The resend
 * button's countdown starts on creation, and VerifyCodeTimer is cancelled in onDestroy.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.common.activity.SessionActivity;

/**
 * 验证码输入页面
 */
public class VerificationActivity extends SessionActivity implements View.OnClickListener{
	
	private ActionbarView actionbar;
	private  EditText codeEdit;
	private Button submitButton;
	Button resendButton;
	private  String account;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.verification_activity);
		actionbar= (ActionbarView) findViewById(R.id.reset_actionbar);
		actionbar.setTitle(getString(R.string.setting_binding_ok_phone));
		codeEdit = (EditText) findViewById(R.id.setting_verifycode_reset_edt);
		submitButton= (Button) findViewById(R.id.setting_submit_btn);
		resendButton = (Button) findViewById(R.id.reset_verifycode_btn);
		submitButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		account=getIntent().getStringExtra("account");
		// Started at once because SendCodeCallback opens this screen only after a send that
		// returned code 1.
		VerifyCodeTimer.start(resendButton, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_submit_btn:
			String code = codeEdit.getText().toString().trim();
			// A code that is blank after trimming stops here; any non-empty code is sent without a
			// local format check.
			if (StringUtils2.isEmpty(code)) {
				ToastUtils.showToast(this, R.string.common_security_code_input_hint);
			} else {
				DialogUtil.showLoading(this, R.string.common_commit_loading);
				new CompanyApiClient(this).bindMobile(account, code, new BindPhoneCallback(this, this));
			}
			break;
		case R.id.reset_verifycode_btn:
			// Resends to the number this screen was opened with, using the same 2 as
			// BindingPhoneActivity.
			String account = this.account;
			DialogUtil.showLoading(VerificationActivity.this,R.string.send_security_loading);
			new AccountApiClient(VerificationActivity.this).getVerifyCode(account, 2, 
			new SecurityCodeCallback(VerificationActivity.this,this));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelled before the activity goes away, so the timer no longer drives this screen's
		// button.
		VerifyCodeTimer.cancel();
		super.onDestroy();
	}
}
