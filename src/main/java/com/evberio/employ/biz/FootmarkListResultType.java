/*
 * Gson TypeToken subclass whose getType() yields BaseInfo<FootmarkListInfo>, the response type
 * FootmarkApiImpl sends with the footprint list request.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.FootmarkListInfo;

final class FootmarkListResultType extends TypeToken<BaseInfo<FootmarkListInfo>> {
    final FootmarkApiImpl owner;

    FootmarkListResultType(FootmarkApiImpl owner) {
        this.owner = owner;
    }
}
