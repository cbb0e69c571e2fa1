/*
 * Gson type token for List<Welfare>, used by BenefitLoader to parse JSON.
 */
package com.evberio.commonzp.data;

import com.google.gson.reflect.TypeToken;
import com.evberio.commonzp.entity.Welfare;

import java.util.List;

final class BenefitListType extends TypeToken<List<Welfare>> {
}
