/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<JobTemp>, the expected shape of the
 * JobTemp response.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.JobTemp;

final class JobTempResultType extends TypeToken<BaseInfo<JobTemp>> {
    final CompanyApiClient owner;

    JobTempResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
