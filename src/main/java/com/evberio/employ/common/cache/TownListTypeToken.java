package com.evberio.employ.common.cache;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.Province;

import java.util.List;

/**
 * 把集合改为泛型
 * 
 */
final class TownListTypeToken extends TypeToken<List<Province.Town>> {
}
