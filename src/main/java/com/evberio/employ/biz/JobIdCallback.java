/*
 * Takes the job id out of a string-to-Long response map. A null map gives -1. Otherwise compute
 * returns the "jobId" entry, which is null when that key is absent. For example, {"jobId": 42}
 * gives 42.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;

import java.lang.reflect.Type;
import java.util.Map;

final class JobIdCallback extends AsyncQueryCallback {
    final CompanyApiClient owner;

    JobIdCallback(CompanyApiClient owner, ResponseCallback resultCallback, Type resultType) {
        super(resultCallback, resultType);
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object compute(Object result) throws Exception {
        Map<String, Long> map = (Map<String, Long>) result;
        return map == null ? Long.valueOf(-1L) : map.get("jobId");
    }
}
