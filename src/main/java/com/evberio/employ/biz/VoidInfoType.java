/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<Void>, for responses without a payload.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

final class VoidInfoType extends TypeToken<BaseInfo<Void>> {
    final CompanyApiClient owner;

    VoidInfoType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
