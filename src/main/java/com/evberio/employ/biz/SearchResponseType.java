/*
 * Captures BaseInfo<EnterpriseListInfo> by subclassing Gson's TypeToken, giving searchByRealName a
 * generic Type that survives erasure for SearchCallback.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.EnterpriseListInfo;

final class SearchResponseType
        extends TypeToken<BaseInfo<EnterpriseListInfo>> {
    final AccountApiClient owner;

    SearchResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
