/*
 * Adapts the footprint deletion response: the constructor passes the caller's callback and result
 * type to AsyncQueryCallback, and compute drops the payload by returning null, which matches the
 * Void result.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;

final class FootmarkDeleteCallback extends AsyncQueryCallback {
    final FootmarkApiImpl owner;

    FootmarkDeleteCallback(FootmarkApiImpl owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        return null;
    }
}
