/*
 * First step of binding a phone number: the user types a mobile number, and once it is checked the
 * app requests a verification code for it. SendCodeCallback closes the loading dialog, and when
 * the server answers with code 1 it opens VerificationActivity with the number so the code can be
 * entered there. The tip line shows the currently bound number, or is hidden when none is stored.
 */
package com.evberio.employ.employ.center.setting.activity;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.StorageUtils;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;
import com.evberio.common.view.ActionbarView;
import com.evberio.commonzp.view.ClearEditText;
import com.evberio.employ.R;
import com.evberio.employ.biz.AccountApiClient;
import com.evberio.employ.common.activity.SessionActivity;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

/**
 * 绑定手机
 */
public class BindingPhoneActivity extends SessionActivity implements View.OnClickListener {

    private ActionbarView actionbar;
    private Button getCodeButton;
    private ClearEditText phoneInput;
    private TextView tipsText;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bind_activity);
        actionbar = (ActionbarView) findViewById(R.id.register_actionbar);
        actionbar.setTitle(getString(R.string.setting_binding_title));
        getCodeButton = (Button) findViewById(R.id.get_verifycode_btn);
        getCodeButton.setOnClickListener(this);
        tipsText = (TextView) findViewById(R.id.setting_bind_phone_tips);
        phoneInput = (ClearEditText) findViewById(R.id.binding_input_edt);
        // Caps typing at 11 characters; the filter does not reject shorter input, which is left to
        // StorageUtils.isMobile.
        phoneInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(11)});
        LoginInfo info = UserInfoStore.getLoginInfo(this);
        // The tip is read once at creation, from UserInfoStore.
        if(StringUtils2.isEmpty(info.getMobile())){
            tipsText.setVisibility(View.GONE);
        }else{
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(getString(R.string.setting_binding_phone_title)+info.getMobile());
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_verifycode_btn:
                // Trimmed before the checks, so a number typed with surrounding spaces is accepted
                // and sent without them.
                String account = phoneInput.getText().toString().trim();
                // Checks run in order, empty first and then format, and only a value passing both
                // triggers a network request.
                if (TextUtils.isEmpty(account)) {
                    ToastUtils.showToast(this, R.string.setting_binding_tips_phone);
                } else if (!StorageUtils.isMobile(account)) {
                    ToastUtils.showToast(this, R.string.setting_edit_phone);
                } else {
                    DialogUtil.showLoading(this, R.string.send_security_loading);
                    AccountApiClient client = new AccountApiClient(this);
                    // VerificationActivity passes the same 2 when it resends, so both requests are
                    // of the same kind.
                    client.getVerifyCode(account, 2,
                            new SendCodeCallback(this, this, account));
                }
                break;
            default:
                break;
        }
    }

}
