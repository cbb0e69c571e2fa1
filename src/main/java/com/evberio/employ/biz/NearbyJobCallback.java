/*
 * Passes a decoded JobNearbyListInfo through unchanged for NearbySearchRepository.searchJobs.
 * Unlike JobNearbyCallback, it never caches.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.entity.net.JobNearbyListInfo;

import java.lang.reflect.Type;

final class NearbyJobCallback extends AsyncQueryCallback {
    final NearbySearchRepository repository;
    NearbyJobCallback(NearbySearchRepository repository,ResponseCallback callback, Type type) {
        super(callback, type);
        this.repository = repository;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        // A null input yields null; any other type makes the cast throw.
        JobNearbyListInfo result = (JobNearbyListInfo) data;
        return (result != null) ? result : null;
    }
}
