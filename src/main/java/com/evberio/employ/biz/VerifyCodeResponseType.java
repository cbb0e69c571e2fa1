/*
 * Captures BaseInfo<Map<String,String>> as a runtime Type for getVerifyCode; VerifyCodeCallback
 * receives this type but returns a String.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

final class VerifyCodeResponseType
        extends TypeToken<BaseInfo<Map<String, String>>> {
    final AccountApiClient owner;

    VerifyCodeResponseType(AccountApiClient owner) {
        this.owner = owner;
    }
}
