/*
 * Resets a forgotten password for an account given as a mobile number or email. Three clicks are
 * wired. The code button validates the account, starts the button countdown and requests a code;
 * the eye button toggles password visibility; the commit button validates all three fields and
 * sends them to findPassword. ResetPwdSendCodeCallback reads securityCodeBtn and
 * ResetPwdTextWatcher reads newPwdEdit and pwdEyeBtn, which is why those fields are
 * package-private.
 */
package com.evberio.employ.employ.login.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.evberio.common.baseactivity.TrackActivity;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.data.EditTextUtils;
import com.evberio.commonzp.data.VerifyCodeTimer;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApi;
import com.evberio.employ.biz.AccountApiClient;

/**
 * 忘记密码（重置密码）
 */
public class ResetPwdActivity extends TrackActivity implements View.OnClickListener {
    private ActionbarView actionBar;
    private ClearEditText accountEdit;
    private EditText securityCodeEdit;
    Button securityCodeBtn;
    EditText newPwdEdit;
    ImageButton pwdEyeBtn;
    private Button commitBtn;
    /**
     * Last account read from the field, overwritten on each code or commit click.
     */
    private String account;
    private boolean pwdVisible = false;
    private AccountApi employService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reset_pwd_activity);
        actionBar = (ActionbarView) findViewById(R.id.reset_actionbar);
        accountEdit = (ClearEditText) findViewById(R.id.reset_account_edt);
        securityCodeEdit = (EditText) findViewById(R.id.reset_security_code_edt);
        securityCodeBtn = (Button) findViewById(R.id.get_security_code_btn);

        newPwdEdit = (EditText) findViewById(R.id.reset_new_pwd_edt);
        pwdEyeBtn = (ImageButton) findViewById(R.id.reset_pwd_eye_imgbtn);
        commitBtn = (Button) findViewById(R.id.reset_commit_btn);
        securityCodeBtn.setOnClickListener(this);
        pwdEyeBtn.setOnClickListener(this);
        commitBtn.setOnClickListener(this);
        actionBar.setTitle(R.string.common_reset_pwd_title);

        //设置edi长度
        accountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        // New passwords are capped at 20 characters, matching the upper bound of the commit check;
        // codes are capped at 4.
        newPwdEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});
        securityCodeEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        employService = new AccountApiClient(this);

        newPwdEdit.addTextChangedListener(new ResetPwdTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_security_code_btn:
                account = accountEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(this, R.string.common_account_input_hint);
                    return;
                }
                // An account must look like a mobile number or an email. Blank input is checked
                // first so it gets its own hint.
                if (!StorageUtils.isMobile(account) && !StorageUtils.isEmail(account)) {
                    ToastUtils.showToast(this, R.string.common_account_hint);
                    return;
                }
                // Mobile and email accounts start the same countdown, with different flags.
                if (StorageUtils.isMobile(account)) {
                    //开始倒计时
                    VerifyCodeTimer.start(securityCodeBtn, false);
                } else {
                    //开始倒计时
                    VerifyCodeTimer.start(securityCodeBtn, true);
                }
                //发送验证码
                DialogUtil.showLoading(this, R.string.common_send_security_loading);
                // The countdown starts before the request, and the callback cancels it if sending
                // fails.
                employService.getVerifyCode(account, 1, new ResetPwdSendCodeCallback(this));
                break;
            case R.id.reset_pwd_eye_imgbtn:
                // Passes the state from before the toggle, then flips the flag so it stays in step
                // with the field.
                EditTextUtils.togglePasswordVisibility(pwdVisible, newPwdEdit, pwdEyeBtn);
                pwdVisible = !pwdVisible;
                break;
            case R.id.reset_commit_btn:
                account = accountEdit.getText().toString().trim();
                String password = newPwdEdit.getText().toString().trim();
                String securityCode = securityCodeEdit.getText().toString().trim();
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(this, R.string.common_account_input_hint);
                    return;
                }
                if (!StorageUtils.isMobile(account) && !StorageUtils.isEmail(account)) {
                    ToastUtils.showToast(this, R.string.common_account_hint);
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showToast(this, R.string.common_password_input_hint);
                    return;
                }
                // Letters and digits only, 6 to 20 characters: "abc123" passes, while "abc12" (5
                // characters) and "abc_123" fail.
                if (!password.matches("^[a-zA-Z0-9]{6,20}$")) {
                    ToastUtils.showToast(this, R.string.regist_password_hint);
                    return;
                }
                // Checks run in the order account, password, code, so only the first problem is
                // reported.
                if (TextUtils.isEmpty(securityCode)) {
                    ToastUtils.showToast(this, R.string.common_security_code_input_hint);
                    return;
                }
                DialogUtil.showLoading(this, R.string.common_commit_loading);
                employService.findPassword(account, securityCode, password, new ResetPwdCommitCallback(this));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the shared countdown so it no longer updates this screen's button after
        // destruction.
        VerifyCodeTimer.cancel();
        super.onDestroy();
    }
}
