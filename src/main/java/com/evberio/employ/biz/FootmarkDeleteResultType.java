/*
 * Gson TypeToken subclass that captures BaseInfo<Void> at runtime as the response type for
 * footprint deletion.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

final class FootmarkDeleteResultType extends TypeToken<BaseInfo<Void>> {
    final FootmarkApiImpl owner;

    FootmarkDeleteResultType(FootmarkApiImpl owner) {
        this.owner = owner;
    }
}
