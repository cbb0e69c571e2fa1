/*
 * Captures BaseInfo<Void> through Gson's TypeToken, so findPassword can give FindPasswordCallback
 * a concrete runtime Type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

final class FindPasswordResponseType
        extends TypeToken<BaseInfo<Void>> {
    final AccountApiClient owner;

    FindPasswordResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
