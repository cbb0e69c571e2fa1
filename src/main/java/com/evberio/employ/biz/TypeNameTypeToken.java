/*
 * Gson type token capturing BaseInfo<TypeName>; as a subclass it keeps the generic argument, so
 * getType() returns the parameterized type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.TypeName;

/**
 * Json解析
 */
final class TypeNameTypeToken extends TypeToken<BaseInfo<TypeName>> {
    final NearbySearchRepository repository;
    TypeNameTypeToken(NearbySearchRepository repository) {
        super();
        this.repository = repository;
    }
}
