/*
 * Captures BaseInfo<Void> as a runtime Type through Gson's TypeToken, for claimCompany to hand to
 * its callback.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

final class ClaimResponseType
        extends TypeToken<BaseInfo<Void>> {
    final AccountApiClient owner;

    ClaimResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
