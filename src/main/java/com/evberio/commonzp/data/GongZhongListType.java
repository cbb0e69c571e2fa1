/*
 * Gson type token for List<GongZhong>, used by GongZhongCache to parse JSON.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.GongZhong;

import java.util.List;

final class GongZhongListType extends TypeToken<List<GongZhong>> {
}
