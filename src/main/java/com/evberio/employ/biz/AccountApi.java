/*
 * Declares the account operations, each handing its outcome to a ResponseCallback whose type
 * argument matches the expected result, from nothing for a password reset to a LoginInfo for
 * registration. AccountImpl is not here; AccountApiClient implements all seven methods.
 */
package com.evberio.employ.biz;

import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.EnterpriseListInfo;
import com.evberio.employ.entity.net.LoginInfo;

import java.util.Map;

public interface AccountApi {
    /**
     * This method and uploadClaimPhoto are the only ones that declare throws Exception, so only
     * their callers must handle the checked exception.
     */
    void claimCompany(long userId, String contacts, String mobile, String verifyCode, String filename, ResponseCallback<Void> callback) throws Exception;

    void checkRealName(String realName, ResponseCallback<Map<String, Object>> callback);

    void findPassword(String account, String verifyCode, String newPassword, ResponseCallback<Void> callback);

    void getVerifyCode(String account, int type, ResponseCallback<String> callback);

    void register(String account, String password, String realName, String nickname, ResponseCallback<LoginInfo> callback);

    void searchByRealName(double lon, double lat, int pageNo, int pageSize, String realName, ResponseCallback<EnterpriseListInfo> callback);

    void uploadClaimPhoto(long targetId, String filePath, ResponseCallback<Map<String, Object>> callback) throws Exception;
}
