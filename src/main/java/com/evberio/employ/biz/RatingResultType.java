/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<RatingInfo>, the shape of a rating page
 * response.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.RatingInfo;

final class RatingResultType extends TypeToken<BaseInfo<RatingInfo>> {
    final CompanyApiClient owner;

    RatingResultType(CompanyApiClient owner) {
        this.owner = owner;
    }
}
