/*
 * Gson type token capturing BaseInfo<Map<String, Object>>, so getType() retains both map type
 * arguments.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

/**
 * Json解析
 */
final class ObjectMapTypeToken extends TypeToken<BaseInfo<Map<String, Object>>> {
    final CompanyApiClient repository;
    ObjectMapTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
