/*
 * Passes a decoded UserApplyListInfo through unchanged for NearbySearchRepository.searchByKey.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.UserApplyListInfo;

import java.lang.reflect.Type;

final class UserApplyCallback extends AsyncQueryCallback {
    final NearbySearchRepository repository;
    UserApplyCallback(NearbySearchRepository repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input yields null; data of any other type makes the cast throw
        // ClassCastException.
        UserApplyListInfo result = (UserApplyListInfo) data;
        return (result != null) ? result : null;
    }
}
