/*
 * Passes a decoded PeopleNearbyListInfo through unchanged for SearchRepository.getNearbyPeople. It
 * does not write to NearZpCache.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

import java.lang.reflect.Type;

final class PeopleNearbyCallback extends AsyncQueryCallback {
    final SearchRepository repository;
    PeopleNearbyCallback(SearchRepository repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input gives null; any other type makes the cast throw ClassCastException.
        PeopleNearbyListInfo result = (PeopleNearbyListInfo) data;
        return (result != null) ? result : null;
    }
}
