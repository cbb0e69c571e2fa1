/*
 * Gson type token capturing BaseInfo<Map<String, String>>, so getType() keeps both map type
 * arguments for parsing.
 */
package com.evberio.employ.biz;

import com.google.gson.reflect.TypeToken;
import com.evberio.common.entity.net.BaseInfo;

import java.util.Map;

/**
 * Json解析
 */
final class ShareCollectionTypeToken extends TypeToken<BaseInfo<Map<String, String>>> {
	final SearchRepository repository;
    ShareCollectionTypeToken(SearchRepository repository) {
        super();
        this.repository = repository;
    }
}
