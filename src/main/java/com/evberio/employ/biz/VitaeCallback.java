/*
 * Passes a decoded VitaeInfo through unchanged for the creating client.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.VitaeInfo;

import java.lang.reflect.Type;

final class VitaeCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    VitaeCallback(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input gives null; data of another type makes this cast throw ClassCastException.
        VitaeInfo result = (VitaeInfo) data;
        return (result != null) ? result : null;
    }
}
