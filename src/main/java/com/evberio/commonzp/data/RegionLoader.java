/*
 * Parses region data from raw JSON resources with Gson: the built-in region list, a region list
 * from a resource the caller names, and the hot city list. Each method returns null when its
 * resource cannot be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.Province;

import java.util.List;

public final class RegionLoader {
    public static List<Province> loadRegions(Context context) {
        List<Province> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.region);
        if (data != null) {
            pojos = new Gson().fromJson(data, new RegionListType().getType());
        }
        return pojos;
    }

    /**
     * id may be any raw resource id; a negative id yields null without reading anything.
     */
    public static List<Province> loadRegionsFromResource(Context context, int id) {
        List<Province> pojos = null;
        final String data = EditTextUtils.readRawResource(context, id);
        if (data != null) {
            pojos = new Gson().fromJson(data, new RegionRawListType().getType());
        }
        return pojos;
    }

    /**
     * Parses into Province.City items rather than whole provinces.
     */
    public static List<Province.City> loadHotCities(Context context) {
        List<Province.City> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.hotcity);
        if (data != null) {
            pojos = new Gson().fromJson(data, new HotCityListType().getType());
        }
        return pojos;
    }
}
