/*
 * Adapts the version check response: the constructor passes the caller's callback and result type
 * to AsyncQueryCallback, and compute casts the result to VersionInfo and returns it unchanged.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.commonzp.entity.VersionInfo;

import java.lang.reflect.Type;

final class VersionInfoCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    VersionInfoCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    public Object compute(Object result) throws Exception {
        VersionInfo info = (VersionInfo) result;
        return info;
    }
}
