/*
 * Adapts a response without payload: the cast to Void in compute lets only null through, and any
 * non-null result throws ClassCastException; the constructor just passes its arguments on.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;

final class VoidCallback2 extends AsyncQueryCallback {
    final CompanyApiClient owner;

    VoidCallback2(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        Void info = (Void) result;
        return info;
    }
}
