/*
 * Passes a decoded TypeName through unchanged for NearbySearchRepository.findHotWorkTypes.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.TypeName;

import java.lang.reflect.Type;

final class TypeNameCallback extends AsyncQueryCallback {
    final NearbySearchRepository repository;
    TypeNameCallback(NearbySearchRepository repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input gives null; any other type makes this cast throw ClassCastException.
        TypeName result = (TypeName) data;
        return (result != null) ? result : null;
    }
}
