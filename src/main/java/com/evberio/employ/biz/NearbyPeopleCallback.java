/*
 * Post-processes people-search results for NearbySearchRepository. The decoded list is returned
 * unchanged, and page 1 is saved to NearZpCache as NEAR_PERSON when auto-login was on.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;
import com.evberio.employ.entity.table.NearZpBean;

import java.lang.reflect.Type;

final class NearbyPeopleCallback extends AsyncQueryCallback {
    final NearbySearchRepository repository;

    NearbyPeopleCallback(NearbySearchRepository repository, ResponseCallback callback, Type type, int page) {
        super(callback, type);
        this.repository = repository;
        this.page = page;
    }

    private final int page;

    @Override
    public final Object compute(Object data) throws Exception {
        PeopleNearbyListInfo result = (PeopleNearbyListInfo) data;
        if (result != null) {
            // The repository's autoLogin was read once in its constructor. A preference change
            // after that is not seen here, unlike JobNearbyCallback, which reads the preference on
            // each call.
            if (repository.autoLogin && page == 1) {
                NearZpCache nearZpCache = new NearZpCache();
                nearZpCache.saveCache(result, NearZpBean.NEAR_PERSON);
            }
        }
        return (result != null) ? result : null;
    }
}
