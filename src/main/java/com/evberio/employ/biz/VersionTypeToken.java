/*
 * Gson type token capturing BaseInfo<VersionInfo>; being a subclass retains the generic argument,
 * so getType() returns the parameterized type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.commonzp.entity.VersionInfo;

/**
 * Json解析
 */
final class VersionTypeToken extends TypeToken<BaseInfo<VersionInfo>> {
    final CompanyApiClient repository;
    VersionTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
