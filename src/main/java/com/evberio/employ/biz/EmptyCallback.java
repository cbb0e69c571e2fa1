/*
 * Response callback whose compute step drops any decoded data and always returns null, so callers
 * never receive a payload from it.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;

final class EmptyCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    EmptyCallback(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        return null;
    }
}
