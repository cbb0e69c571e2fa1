/*
 * Change-password form with two password fields, each with a show/hide eye button. The watchers
 * hide an eye button while its field holds only whitespace. The confirm button checks both entries
 * locally and then sends them through CompanyApiClient, and ChangePasswordCallback handles the
 * reply. The fields the watchers read are package-private for that reason.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.data.EditTextUtils;
import com.evberio.employ.R;
import com.evberio.employ.biz.CompanyApiClient;
import com.evberio.employ.biz.EmployBiz;
import com.evberio.employ.common.activity.SessionActivity;

public class ChangePasswordActivity extends SessionActivity implements
		View.OnClickListener {
   ActionbarView actionbar;
	EditText currentPwdEdit,newPwdEdit;
	String currentPwd,newPwd;
    Button confirmButton;
	ImageButton currentEyeButton,newEyeButton;
	/**
	 * Each eye button has its own flag. Each tap passes the current value of its field's flag
	 * and then flips it.
	 */
	private boolean passwordVisible = false;
	private boolean newPasswordVisible = false;
	private EmployBiz passwordBiz;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		currentPwdEdit = (EditText) findViewById(R.id.curren_pwd_edt);
		newPwdEdit = (EditText) findViewById(R.id.new_pwd_edt);
		currentEyeButton = (ImageButton) findViewById(R.id.curren_pwd_eyebtn);
		newEyeButton = (ImageButton) findViewById(R.id.new_pwd_eyebtn);
		confirmButton = (Button) findViewById(R.id.btn_confirm_changepwd);
		confirmButton.setOnClickListener(this);
		actionbar = (ActionbarView) findViewById(R.id.change_password_actionbar);
		actionbar.setTitle(getString(R.string.change_password));

		currentEyeButton.setOnClickListener(this);
		newEyeButton.setOnClickListener(this);
		currentPwdEdit.addTextChangedListener(new CurrentPwdWatcher(this));
		newPwdEdit.addTextChangedListener(new NewPwdWatcher(this));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.curren_pwd_eyebtn:
			EditTextUtils.togglePasswordVisibility(passwordVisible,
					currentPwdEdit, currentEyeButton);
			passwordVisible = !passwordVisible;
			break;
		case R.id.new_pwd_eyebtn:
			EditTextUtils.togglePasswordVisibility(newPasswordVisible,
					newPwdEdit, newEyeButton);
			newPasswordVisible = !newPasswordVisible;
			break;
		case R.id.btn_confirm_changepwd:
			 // Both values are trimmed first, so leading or trailing spaces neither count towards
			 // the length nor reach the server.
			 currentPwd = currentPwdEdit.getText().toString()
			.trim();
			newPwd = newPwdEdit.getText().toString()
					.trim();
			// Checks run in order (current empty, new empty, lengths, equality) and only the first
			// failure is toasted.
			if (TextUtils.isEmpty(currentPwd)) {
				ToastUtils.showToast(this, R.string.please_input_oldpwd);
			} else  if (TextUtils.isEmpty(newPwd)) {
				ToastUtils.showToast(this, R.string.please_input_newpwd);
			} else if(currentPwd.length() <6 || currentPwd.length() > 20 || newPwd.length()< 6 || newPwd.length() > 20){
				ToastUtils.showToast(this, R.string.onpwd_error);
			}else if(currentPwd.equals(newPwd)){
				ToastUtils.showToast(this, R.string.onpwd_equals);
			}else {
			// A new client is made for each submission, with this activity as its context.
			passwordBiz = new CompanyApiClient(this);
			getString(R.string.prove_company_loading);
			// The loading dialog stays up until ChangePasswordCallback dismisses it.
			DialogUtil.showLoading(this);
			passwordBiz.changePassword(currentPwd, newPwd, new ChangePasswordCallback(this, this));
			}
			break;
		default:
			break;
		}
	}
}
