/*
 * Registers a company HR account. It checks the account, password, company name and nickname in
 * order, then calls checkRealName on the company name through RegistCheckCallback, which receives
 * all four values. The register button is enabled only while the agreement box is checked, and the
 * eye button toggles password visibility. showRegistDialog opens a confirm dialog whose listener
 * receives the company id, name and address.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evberio.common.activity.WebViewActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.data.EditTextUtils;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApi;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.common.activity.XmppLoginActivity;

/**
 * 注册窗口（企业HR）
 */
public class RegistActivity extends XmppLoginActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener{
	/**
	 * 标题导航栏
	 */	
	private ActionbarView actionbar;
	/**
	 * 帐号输入框
	 */	
	private ClearEditText accountEdit;
	/**
	 * 密码输入框
	 */	
	EditText passwordEdit;
	/**
	 * 切换图标
	 */	
	ImageButton eyeButton;
	/**
	 * 昵称输入框
	 */	
	private ClearEditText nicknameEdit;
	/**
	 * 企业名称输入框
	 */	
	private ClearEditText realNameEdit;
	/**
	 * 注册按钮
	 */	
	private Button registButton;
	/**
	 * 同意协议复选框
	 */	
	private CheckBox selectCheckBox;
	/**
	 * 同意协议文本
	 */	
	private TextView agreementText;
	
	/**
	 * 注册逻辑处理接口
	 */
	AccountApi registBiz;
	/**
	 * 密码是否可见标志
	 */
	private boolean passwordVisible = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.regist_activity);
		actionbar = (ActionbarView) findViewById(R.id.regist_actionbar);
		accountEdit = (ClearEditText) findViewById(R.id.regist_account_edt);
		passwordEdit = (EditText) findViewById(R.id.regist_password_edt);
		eyeButton = (ImageButton) findViewById(R.id.regist_pwd_eye_imgbtn);
		nicknameEdit = (ClearEditText) findViewById(R.id.regist_company_nickname_edt);
		realNameEdit = (ClearEditText) findViewById(R.id.regist_company_realname_edt);
		registButton = (Button) findViewById(R.id.regist_btn);
		selectCheckBox = (CheckBox) findViewById(R.id.regist_select_checkbox);
		agreementText = (TextView) findViewById(R.id.regist_agreement_txt);
		
		
		eyeButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		selectCheckBox.setOnCheckedChangeListener(this);
		agreementText.setOnClickListener(this);
		
		actionbar.setTitle(R.string.regist_str);
		registBiz = new AccountApiClient(this);
		// The password cap of 20 and the name and nickname caps of 32 match the upper bounds of
		// their patterns checked on register.
		accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		passwordEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
		nicknameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		realNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
		
		passwordEdit.addTextChangedListener(new RegistPhoneTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regist_pwd_eye_imgbtn:  // 隐藏或显示输入框内容
			// The current flag is passed before it is flipped, so togglePasswordVisibility
			// receives the state from before the tap.
			EditTextUtils.togglePasswordVisibility(passwordVisible, passwordEdit,eyeButton);
			passwordVisible = !passwordVisible;
			break;
		case R.id.regist_agreement_txt: // 查看用户协议
			Intent intent = new Intent(RegistActivity.this,WebViewActivity.class);
			intent.putExtra("webview_title", getString(R.string.regist_agreement_title));
			intent.putExtra("webview_url", "file:///android_asset/UserAgreement.html");
			startActivity(intent);
			break;
		case R.id.regist_btn:  // 注册
			final String account =accountEdit.getText().toString().trim();
			final String password =passwordEdit.getText().toString().trim();
			final String nickname = nicknameEdit.getText().toString().trim();
			final String realName = realNameEdit.getText().toString().trim();
			if (TextUtils.isEmpty(account)) {
				ToastUtils.showToast(RegistActivity.this,R.string.common_account_input_hint);
			} else if (!StorageUtils.isValidAccount(account)) {
			ToastUtils.showToast(RegistActivity.this, R.string.common_account_verity_hint);
			} else if (TextUtils.isEmpty(password)) {
				ToastUtils.showToast(RegistActivity.this,
						R.string.common_password_input_hint);
			} else if (!password.matches("^[a-zA-Z0-9]{6,20}$")) {
				ToastUtils.showToast(RegistActivity.this,
						R.string.regist_password_hint);
			//验证企业名称是否符合规则
			}else if (TextUtils.isEmpty(realName)) {
				ToastUtils.showToast(RegistActivity.this, R.string.common_realname_input_hint);
			}else if (!realName.matches("^[A-Za-z0-9\u4e00-\u9fa5]{6,32}$")) {
				ToastUtils.showToast(RegistActivity.this, R.string.common_realname_verity_hint);
			}else if (TextUtils.isEmpty(nickname)) {
				ToastUtils.showToast(RegistActivity.this, R.string.common_nickname_input_hint);
			}else if (!nickname.matches("^[A-Za-z0-9\u4e00-\u9fa5]{2,32}$")) {
				ToastUtils.showToast(RegistActivity.this, R.string.common_nickname_verity_hint);
			} else {
				DialogUtil.showLoading(this,R.string.common_regist_loading);
				// The loading dialog cannot be cancelled; RegistCheckCallback is given all four
				// trimmed values.
				DialogUtil.disableLoadingCancel();
				registBiz.checkRealName(realName, new RegistCheckCallback(this, account, password,
						realName, nickname));
			}
			break;
		default:
			break;
		}
	}

	
	@Override
	public final void onLoginSuccess() {
	
	}

	@Override
	public final void onLoginFailure() {
	
	}
	/**
	 * 企业认领对话框
	 * @param companyId
	 * @param realName
	 * @param address
	 */
	protected final void showRegistDialog(long companyId, String realName, String address){
		// Uses the ConfirmDialog constructor that takes a byte of 0; on confirm,
		// RegistClaimDialogListener gets the name, id and address.
		ConfirmDialog dialog = new ConfirmDialog(this, (byte) 0);
		dialog.setConfirmListener(new RegistClaimDialogListener(RegistActivity.this,realName,companyId,address));
		dialog.show();
	}
	
	/**
	 * 选中触发注册按钮变色
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Ties the button's enabled state to the checkbox, and the background resource is set
		// again on every change, whether checked or not.
		if(isChecked){
			registButton.setEnabled(true);
		}else {
			registButton.setEnabled(false);
		}
		
		registButton.setBackgroundResource(R.drawable.zp_green_corner_selector_btn);
		
	}
}
