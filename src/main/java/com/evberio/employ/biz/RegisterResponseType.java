/*
 * Captures BaseInfo<LoginInfo> as a runtime Type for register's RegisterCallback; the class has
 * the same shape as LoginResponseType.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;
import com.evberio.employ.entity.net.LoginInfo;

final class RegisterResponseType
        extends TypeToken<BaseInfo<LoginInfo>> {
    final AccountApiClient owner;

    RegisterResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
