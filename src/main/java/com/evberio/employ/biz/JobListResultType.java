/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<List<JobInfo>>; the named subclass keeps
 * the List element type, which erasure would otherwise lose.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.JobInfo;

import java.util.List;

final class JobListResultType extends TypeToken<BaseInfo<List<JobInfo>>> {
    final CompanyApiClient owner;

    JobListResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
