/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<VitaeInfo>, the response shape of the
 * VitaeInfo request.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.VitaeInfo;

final class VitaeResultType extends TypeToken<BaseInfo<VitaeInfo>> {
    final CompanyApiClient owner;

    VitaeResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
