/*
 * Passes a decoded VersionInfo through unchanged for the creating client.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.commonzp.entity.VersionInfo;

import java.lang.reflect.Type;

final class VersionCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    VersionCallback(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input gives null; any other type makes the cast throw ClassCastException.
        VersionInfo result = (VersionInfo) data;
        return (result != null) ? result : null;
    }
}
