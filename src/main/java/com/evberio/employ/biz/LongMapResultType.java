/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<Map<String, Long>>, the string-to-Long
 * map shape that JobIdCallback also casts to.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

final class LongMapResultType extends TypeToken<BaseInfo<Map<String, Long>>> {
    final CompanyApiClient owner;

    LongMapResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
