/*
 * Gson type token for BaseInfo<JobListInfo>; being a subclass keeps the generic argument, so
 * getType() returns the full parameterized type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.JobListInfo;

/**
 * Json解析
 */
final class JobListTypeToken extends TypeToken<BaseInfo<JobListInfo>> {
    final CompanyApiClient repository;
    JobListTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
