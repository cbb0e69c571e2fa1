/*
 * Stores the profile completeness value that the server returns: compute treats the result as a
 * string map and, when it is non-null, saves its "integrity" entry to UserInfoStore under the same
 * key, using the owner's context. A missing key hands null to saveUserData. compute returns null
 * in every case.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.common.cache.UserInfoStore;

import java.lang.reflect.Type;
import java.util.Map;

final class IntegrityCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    IntegrityCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object compute(Object result) throws Exception {
        Map<String, String> map = (Map<String, String>) result;
        if (map != null) {
            UserInfoStore.saveUserData(owner.context, "integrity", map.get("integrity"));
        }
        return null;
    }
}
