/*
 * Passes a decoded JobListInfo through unchanged; the callback only narrows the type of the parsed
 * data.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.JobListInfo;

import java.lang.reflect.Type;

final class JobListCallback extends AsyncQueryCallback {
    final CompanyApiClient repository;
    JobListCallback(CompanyApiClient repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input gives null; data of any other type makes this cast throw
        // ClassCastException.
        JobListInfo result = (JobListInfo) data;
        return (result != null) ? result : null;
    }
}
