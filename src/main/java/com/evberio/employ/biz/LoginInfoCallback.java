/*
 * Caches a decoded LoginInfo. Both image lists are serialized to JSON strings and set on the
 * object itself. The whole object is then stored through UserInfoStore.saveLoginInfo and returned.
 */
package com.evberio.employ.biz;

import com.google.gson.Gson;
import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;
import com.evberio.employ.entity.net.LoginInfo;

import java.lang.reflect.Type;

final class LoginInfoCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    LoginInfoCallback(CompanyApiClient repository,
                      ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        return cacheLoginInfo((LoginInfo)data);
    }

    private LoginInfo cacheLoginInfo(LoginInfo result) throws Exception {
        if (null != result) {
            Gson gson = new Gson();
            // These setters must run before saveLoginInfo so the stored object carries the lists
            // as JSON strings. Saving first would store the earlier string fields.
            result.setImageUrl(gson.toJson(result.getImageList()));
            result.setAuthImgUrl(gson.toJson(result.getAuthImageList()));
            UserInfoStore.saveLoginInfo(repository.context, result);
        }
        // A null input skips caching and returns null.
        return (null != result) ? result : null;
    }
}
