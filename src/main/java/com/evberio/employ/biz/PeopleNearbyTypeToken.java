/*
 * Gson type token capturing BaseInfo<PeopleNearbyListInfo>, so getType() returns the parameterized
 * type for parsing.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.PeopleNearbyListInfo;

/**
 * Json解析
 */
final class PeopleNearbyTypeToken extends TypeToken<BaseInfo<PeopleNearbyListInfo>> {
    final SearchRepository repository;
    PeopleNearbyTypeToken(SearchRepository repository) {
        super();
        this.repository = repository;
    }
}
