/*
 * Adapts the published job template response: the constructor passes the callback and result type
 * to AsyncQueryCallback, and compute casts the result to JobTemp and returns it unchanged, null
 * included.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.JobTemp;

import java.lang.reflect.Type;

final class JobTempCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    JobTempCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        JobTemp info = (JobTemp) result;
        return info;
    }
}
