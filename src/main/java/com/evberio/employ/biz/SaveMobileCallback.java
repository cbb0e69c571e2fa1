/*
 * Saves the mobile number given at construction under the "mobile" key in UserInfoStore, then
 * returns null.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;

import java.lang.reflect.Type;

final class SaveMobileCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    private final String mobile;
    SaveMobileCallback(CompanyApiClient repository,ResponseCallback callback, Type type, String mobile) {
        super(callback, type);
        this.repository = repository;
        this.mobile = mobile;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // The decoded data is ignored; the stored value is the one passed in, not anything read
        // from the response.
        UserInfoStore.saveUserData(repository.context, "mobile",
                mobile);
        return null;
    }
}
