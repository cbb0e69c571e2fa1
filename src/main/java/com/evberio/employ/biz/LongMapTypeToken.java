/*
 * Gson type token capturing BaseInfo<Map<String, Long>>, so getType() keeps both map type
 * arguments.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

/**
 * Json解析
 */
final class LongMapTypeToken extends TypeToken<BaseInfo<Map<String, Long>>> {
    final CompanyApiClient repository;
    LongMapTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
