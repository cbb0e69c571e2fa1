/*
 * Subclassing Gson's TypeToken with a fixed argument lets getType() report
 * BaseInfo<Map<String,Object>> at runtime despite erasure.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

final class CheckRealNameResponseType
        extends TypeToken<BaseInfo<Map<String, Object>>> {
    final AccountApiClient owner;

    CheckRealNameResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
