/*
 * Signs a user in. It pre-fills the account field from the stored LoginInfo and enables the login
 * button only while both fields are non-empty. On tap it checks the account and password before
 * calling login with LoginResultCallback. It also links to registration, password reset and a
 * video share screen, clears message notifications when created, and shows any error message
 * passed in the Intent as an alert.
 */
package com.evberio.employ.employ.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.common.view.ConfirmDialog;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.communication.common.codec.MessageNotifier;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.common.activity.XmppLoginActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

/**
 * 登录窗口
 */
public class LoginActivity extends XmppLoginActivity implements TextWatcher,View.OnClickListener {
    private ActionbarView actionbar; // 标题导航栏
    private ClearEditText accountEdit; // 帐号输入框
    private ClearEditText passwordEdit; // 密码输入框
    private Button loginButton; // 登录按钮
    private TextView registText; // 立即注册文本
    private TextView forgetPwdText; // 忘记密码文本

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity);
        actionbar = (ActionbarView) findViewById(R.id.login_actionbar);
        accountEdit = (ClearEditText) findViewById(R.id.login_account_edt);
        LoginInfo loginInfo = UserInfoStore.getLoginInfo(LoginActivity.this);
        if(loginInfo!=null&&loginInfo.getAccount()!=null){
        	accountEdit.setText(loginInfo.getAccount());
        	 // Moves the cursor to the end of the restored account. This runs before the text
        	 // watchers are attached below, so the restore does not trigger afterTextChanged.
        	 CharSequence text = accountEdit.getText();
             if (text instanceof Spannable) {
               Spannable spanText = (Spannable) text;
               Selection.setSelection(spanText, text.length());
             }
        }
       
        passwordEdit = (ClearEditText) findViewById(R.id.login_password_edt);
        loginButton = (Button) findViewById(R.id.login_btn);
        registText = (TextView) findViewById(R.id.login_regist_txt);
        forgetPwdText = (TextView) findViewById(R.id.login_forget_pwd_txt);


        loginButton.setOnClickListener(this);
        registText.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        actionbar.setTitle(R.string.login_str);
        accountEdit.addTextChangedListener(this);
        passwordEdit.addTextChangedListener(this);
        findViewById(R.id.zp_video_link).setOnClickListener(this);
        // Message notifications are cleared each time this screen is created.
        MessageNotifier.cancel();
        if (getIntent() != null) {
        	String message = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        	// An error message passed in through EXTRA_ERROR_MESSAGE is shown as an alert titled
        	// with the app name.
        	if (!StringUtils2.isEmpty(message)) {
        		DialogUtil.showAlert(this, getString(R.string.app_name), message);
        	}	
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:  // 登录
                // Both fields are trimmed. The account passes if it is either a valid account name
                // or a mobile number; the password is only checked for being empty.
                final String account =accountEdit.getText().toString().trim();
                final String password =passwordEdit.getText().toString().trim();

                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(LoginActivity.this, R.string.common_account_input_hint);
                } else if (!(StorageUtils.isValidAccount(account)||
                        StorageUtils.isMobile(account))) {
                    ToastUtils.showToast(LoginActivity.this,R.string.common_account_hint);
                } else if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(LoginActivity.this,
                            R.string.common_password_input_hint);
                } else {
                                    DialogUtil.showLoading(LoginActivity.this,R.string.common_login_loading);
                                    // The loading dialog cannot be cancelled while the request
                                    // runs; LoginResultCallback gets the result, and an exception
                                    // thrown while starting the call is only printed.
                                    DialogUtil.disableLoadingCancel();
                                    try {
                                        new AccountApiClient(LoginActivity.this).login(account,password,
                                                new LoginResultCallback(LoginActivity.this));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                }
                break;
            case R.id.login_regist_txt:// 注册账号
                startActivity(new Intent(LoginActivity.this, NumberApplyActivity.class));
                break;
            case R.id.login_forget_pwd_txt:  // 找回密码
                startActivity(new Intent(LoginActivity.this, ResetPwdActivity.class));
                break;
            case R.id.zp_video_link:
            	startActivity(new Intent(LoginActivity.this, VideoShareActivity.class));
            	break;
            default:
                break;
        }
    }

    /**
     * 显示带确认按钮的提示对话框
     */
    static void showMessageDialog(LoginActivity activity, String message, ConfirmDialog.DialogCallback listener) {
        // Builds a dialog with the employ dialog title and the OK text; the listener is called on
        // confirm.
        ConfirmDialog dialog = new ConfirmDialog(activity);
        dialog.setTitleText(activity.getString(R.string.employ_dialog_title));
        dialog.setConfirmText(R.string.name_list_ok);
        dialog.setConfirmListener(listener);
        dialog.setContentText(message);
        dialog.show();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {

    }

    /**
     * 监视账号输入框与密码输入框的值
     *
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Both fields register this activity as their watcher, so this runs after edits in either
        // one and rereads both instead of using s. For example, account "abc" with a password of
        // only spaces keeps the button disabled, because trimming leaves the password empty.
        String accountStr = accountEdit.getText().toString().trim();
        String pwdStr = passwordEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(accountStr) && !TextUtils.isEmpty(pwdStr)) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }
    
    @Override
    public final void onLoginSuccess() {
    
    }

    @Override
    public final void onLoginFailure() {
    
    }

}
