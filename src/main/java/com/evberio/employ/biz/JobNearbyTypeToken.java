/*
 * Gson type token for BaseInfo<JobNearbyListInfo>; subclassing keeps the generic argument, so
 * getType() yields the parameterized type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.JobNearbyListInfo;

/**
 * Json解析
 */
final class JobNearbyTypeToken extends TypeToken<BaseInfo<JobNearbyListInfo>> {
    final SearchRepository repository;
    JobNearbyTypeToken(SearchRepository repository) {
        super();
        this.repository = repository;
    }
}
