/*
 * Gson type token capturing BaseInfo<Void>, for responses whose payload type is Void.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

/**
 * Json解析
 */
final class VoidActionTypeToken extends TypeToken<BaseInfo<Void>> {
    final CompanyApiClient repository;
    VoidActionTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
