/*
 * Handles the pre-registration check reply. A non-empty data map is treated as an existing record,
 * and its userId, realName and address go to showRegistDialog. An empty or null map continues to
 * registBiz.register with the captured form fields, chained to RegistLoginCallback. On that path
 * the loading dialog stays up until the chained reply arrives.
 */
package com.evberio.employ.employ.login.activity;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.DialogUtil;
import com.evberio.common.utils.ToastUtils;

import java.util.Map;

final class RegistCheckCallback implements ResponseCallback {
    final RegistActivity activity;
    private final String account;
    private final String password;
    private final String securityCode;
    private final String regCode;

    RegistCheckCallback(RegistActivity registActivity, String phoneNumber,
                        String regPassword, String regSecurityCode, String isRecommend) {
        activity = registActivity;
        account = phoneNumber;
        password = regPassword;
        securityCode = regSecurityCode;
        regCode = isRecommend;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onResponse(int returnCode, String errorCode, String message, Object data) {
        Map<String, Object> map = (Map<String, Object>)data;
        if (returnCode == 1) {
            if (map != null && map.size() > 0) {
                DialogUtil.dismissLoading();
                // Parsing through double accepts both "1024" and "1024.0"; the cast then drops any
                // fraction, giving 1024.
                long userId = (long) Double.parseDouble(map.get("userId").toString());
                System.out.println(userId);
                // Appending "" turns a missing name into the text "null" instead of throwing.
                String realName = (map.get("realName") + "").trim();
                String address = (String)map.get("address");
                activity.showRegistDialog(userId, realName, address);
            } else {
                activity.registBiz.register(account, password, securityCode, regCode, new RegistLoginCallback(this));
            }
        } else {
            DialogUtil.dismissLoading();
            ToastUtils.showToast(activity, message);
        }
    }
}
