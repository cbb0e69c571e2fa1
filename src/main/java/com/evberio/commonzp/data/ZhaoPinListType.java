/*
 * Gson type token for List<ZhaoPin>, used by ZhaoPinLoader.loadZhaoPin.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.ZhaoPin;

import java.util.List;

final class ZhaoPinListType extends TypeToken<List<ZhaoPin>> {
}
