/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<VersionInfo>, the expected response
 * shape of a version check.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.commonzp.entity.VersionInfo;

final class VersionInfoResultType extends TypeToken<BaseInfo<VersionInfo>> {
    final CompanyApiClient owner;

    VersionInfoResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
