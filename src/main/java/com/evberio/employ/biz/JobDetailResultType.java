/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<JobDetailInfo>, the response shape of a
 * job detail request.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.JobDetailInfo;

final class JobDetailResultType extends TypeToken<BaseInfo<JobDetailInfo>> {
    final CompanyApiClient owner;

    JobDetailResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
