/*
 * Gson type token for List<BaseData>, used by DegreeLoader to parse JSON.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

final class DegreeListType extends TypeToken<List<BaseData>> {
}
