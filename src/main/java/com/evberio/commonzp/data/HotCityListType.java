/*
 * Gson type token for List<Province.City>, used by RegionLoader.loadHotCities.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.Province;

import java.util.List;

final class HotCityListType extends TypeToken<List<Province.City>> {

}
