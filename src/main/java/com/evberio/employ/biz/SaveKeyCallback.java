/*
 * After a request succeeds through this callback, it stores the key given at construction as the
 * password in UserInfoStore and returns null.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;

import java.lang.reflect.Type;

final class SaveKeyCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    private final String key;
    SaveKeyCallback(CompanyApiClient repository,ResponseCallback callback, Type type, String key) {
        super(callback, type);
        this.repository = repository;
        this.key = key;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // The decoded data is ignored; only the key captured in the constructor is saved.
        UserInfoStore.updatePassword(repository.context, key);
        return null;
    }
}
