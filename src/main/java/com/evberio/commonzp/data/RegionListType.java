/*
 * Gson type token for List<Province>, used by RegionLoader.loadRegions to parse JSON.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.Province;

import java.util.List;

final class RegionListType extends TypeToken<List<Province>> {

}
