/*
 * Gson type token for BaseInfo<LoginInfo>; as a subclass it retains the generic argument, so
 * getType() returns the parameterized type.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.LoginInfo;

/**
 * Json解析
 */
final class LoginInfoTypeToken extends TypeToken<BaseInfo<LoginInfo>> {
    final CompanyApiClient repository;
    LoginInfoTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
