/*
 * Adapts the footprint list response: the constructor passes the caller's callback and result type
 * to AsyncQueryCallback, and compute casts the result to FootmarkListInfo and returns the same
 * object unchanged, passing null through.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.FootmarkListInfo;

import java.lang.reflect.Type;

final class FootmarkListCallback extends AsyncQueryCallback {
    final FootmarkApiImpl owner;

    FootmarkListCallback(FootmarkApiImpl owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        FootmarkListInfo info = (FootmarkListInfo) result;
        return info;
    }
}
