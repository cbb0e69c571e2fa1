/*
 * Passes a list result straight through: compute casts it to List<?> without checking the element
 * types and returns the same instance, with null passing through too.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.List;

final class ListCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    ListCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        List<?> list = (List<?>) result;
        return list;
    }
}
