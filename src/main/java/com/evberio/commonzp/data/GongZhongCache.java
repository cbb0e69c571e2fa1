/*
 * Parses the jobtype2 raw resource into a static list of GongZhong when constructed, and hands out
 * copies of that list through a static getter.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.GongZhong;

import java.util.ArrayList;
import java.util.List;

public final class GongZhongCache {

    private static List gongZhongs;
    private Context context;

    /**
     * Each construction replaces the list shared by all instances; if the resource cannot be read
     * the list becomes null.
     */
    public GongZhongCache(Context context) {
        this.context = context;
        List<GongZhong> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.jobtype2);
        if (data != null) {
            pojos = new Gson().fromJson(data, new GongZhongListType().getType());
        }
        gongZhongs = pojos;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public static List getGongZhongs() {
        List gongZhongList = new ArrayList();
        for (int i = 0; i < gongZhongs.size(); i++) {
            gongZhongList.add((GongZhong) gongZhongs.get(i));
        }
        return gongZhongList;
    }
}
