/*
 * Gson type token capturing BaseInfo<UserApplyListInfo>, so getType() returns the full
 * parameterized type rather than the erased class.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.UserApplyListInfo;

/**
 * Json解析
 */
final class UserApplyTypeToken extends TypeToken<BaseInfo<UserApplyListInfo>> {
    final CompanyApiClient repository;
    UserApplyTypeToken(CompanyApiClient repository) {
        super();
        this.repository = repository;
    }
}
