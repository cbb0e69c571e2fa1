/*
 * Passes a decoded string-to-string map through unchanged for SearchRepository.getUserTags.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class ShareCollectionCallback extends AsyncQueryCallback {
    final SearchRepository repository;
    ShareCollectionCallback(SearchRepository repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // The unchecked cast cannot verify key and value types after erasure; only a non-Map makes
        // it throw.
        @SuppressWarnings("unchecked")
        Map<String, String> result = (Map<String, String>) data;
        return null != result ? result : null;
    }
}
