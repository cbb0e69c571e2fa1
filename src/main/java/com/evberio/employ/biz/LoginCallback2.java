/*
 * Saves selected fields of a decoded LoginInfo into UserInfoStore under fixed keys, using the
 * creating client's context, then returns the same object.
 */
package com.evberio.employ.biz;

import com.google.gson.Gson;
import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

import java.lang.reflect.Type;

final class LoginCallback2 extends AsyncQueryCallback {
    final CompanyApiClient repository;
    LoginCallback2(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        LoginInfo result = (LoginInfo) data;
        // With null input nothing is saved and null is returned.
        if (null != result) {
            Gson gson = new Gson();
            // The auth image list is not a plain value, so Gson turns it into a JSON string before
            // it is saved under "authImgUrl". A null list serializes as "null".
            String authListUrl = gson.toJson(result.getAuthImageList());
            UserInfoStore.saveUserData(repository.context, "authImgUrl", authListUrl);
            // Each field is stored under its own key, one call at a time. If one save throws, the
            // later keys are not written.
            UserInfoStore.saveUserData(repository.context, "authContacts", result.getAuthContacts());
            UserInfoStore.saveUserData(repository.context, "status", result.getStatus());
            UserInfoStore.saveUserData(repository.context, "authPhone", result.getAuthPhone());
            UserInfoStore.saveUserData(repository.context, "authRealName", result.getAuthRealName());
            UserInfoStore.saveUserData(repository.context, "authTime", result.getAuthTime());
        }

        return (result != null) ? result : null;
    }
}
