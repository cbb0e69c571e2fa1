/*
 * Post-processes the nearby-jobs response for SearchRepository: the decoded JobNearbyListInfo is
 * returned unchanged, and the first page is also written to the local NearZpCache when the stored
 * auto-login flag is set.
 */
package com.evberio.employ.biz;

import com.evberio.common.aquery.AsyncQueryCallback;
import com.evberio.common.callback.ResponseCallback;
import com.evberio.common.utils.PrefsStore;
import com.evberio.employ.dao.NearZpCache;
import com.evberio.employ.entity.net.JobNearbyListInfo;
import com.evberio.employ.entity.table.NearZpBean;

import java.lang.reflect.Type;

final class JobNearbyCallback extends AsyncQueryCallback {
    private final int page;
    final SearchRepository repository;
    JobNearbyCallback(SearchRepository repository,ResponseCallback callback, Type type, int page) {
        super(callback, type);
        this.repository = repository;
        // Page number of the request; only page 1 is cached, so later pages never replace the
        // stored first page.
        this.page = page;
    }

    @Override
    public final Object compute(Object data) throws Exception {
        JobNearbyListInfo result = (JobNearbyListInfo) data;
        if (result != null && page == 1) {
            // The flag is read from preferences on every compute call, not captured when the
            // callback is built.
            PrefsStore sp = PrefsStore.InstanceCache.getInstance("SHARE_TEMP_INFOS");
            boolean autoLogin = sp.getBoolean(repository.context, "auto_login");
            if (autoLogin) {
                NearZpCache nearZpCache = new NearZpCache();
                nearZpCache.saveCache(result, NearZpBean.NEAR_WORK);
            }
        }
        return (result != null) ? result : null;
    }
}
