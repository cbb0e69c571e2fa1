/*
 * Stores and reads per-user city data in the shared OTHER_PREF_INFOS preference store. Each key is
 * the prefix from getPrefPrefix() followed by a fixed suffix, so different users keep separate
 * values. The filter history is stored as JSON and read back as a list of towns through Gson.
 */
package com.evberio.employ.common.cache;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.common.utils.PrefsStore;
import com.evberio.commonzp.entity.Province;
import com.evberio.employ.common.app.EmployApplication;

import java.util.List;

/**
 * 城市的缓存，也包括城市更新时间和搜索窗中搜索过的历史记录
 * 
 */
public final class CityCache {

    /**
     * 完成保存缓存时间
     * 
     * @param ctx
     * @param cacheTime
     */
    public static void saveCacheTime(Context ctx, long cacheTime) {

        String userId = EmployApplication.getInstance().getPrefPrefix();
        // For example, a prefix "u1" gives the key "u1cache_time".
        String key = userId + "cache_time";

        PrefsStore prefIfs = PrefsStore.InstanceCache.getInstance("OTHER_PREF_INFOS");
        prefIfs.putLong(ctx, key, cacheTime);
    }

    /**
     * 获取搜索窗中筛选城市的历史记录
     * 
     * @param ctx
     * @return
     */
    public static List<Province.Town> getFilterCityHistory(Context ctx) {

        String userId = EmployApplication.getInstance().getPrefPrefix();
        String key = userId + "filtercity_history";
        PrefsStore prefIfs = PrefsStore.InstanceCache.getInstance("OTHER_PREF_INFOS");
        // When no history has been saved, the default empty string makes Gson return null, so
        // callers get null rather than an empty list.
        String json = prefIfs.getStringWithDefault(ctx, key, "");
        List<Province.Town> townList = null;
        Gson gson = new Gson();
        // TownListTypeToken supplies the generic list type, which Gson cannot infer from a plain
        // Class.
        townList = gson.fromJson(json, new TownListTypeToken().getType());
        return townList;
    }
}
