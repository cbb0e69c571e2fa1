/*
 * Passes a decoded string-keyed map through unchanged for callers of the creating client.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class MapCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    MapCallback(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // The cast is unchecked because of erasure. A Map with other key or value types passes
        // here, and only a non-Map throws.
        @SuppressWarnings("unchecked")
        Map<String, Object> result = (Map<String, Object>) data;
        return null != result ? result : null;
    }
}
