/*
 * Parses job data from two raw JSON resources into List<ZhaoPin> with Gson, one from zhaopin and
 * one from jobtype_hasparttime; each method returns null if its resource cannot be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.ZhaoPin;

import java.util.List;

public final class ZhaoPinLoader {
    public static List<ZhaoPin> loadZhaoPin(Context context) {
        List<ZhaoPin> pins = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.zhaopin);
        if (data != null) {
            pins = new Gson().fromJson(data, new ZhaoPinListType().getType());
        }
        return pins;
    }

    /**
     * Has the same element type as loadZhaoPin but is parsed through ZhaoPinParttimeListType.
     */
    public static List<ZhaoPin> loadZhaoPinParttime(Context context) {
        List<ZhaoPin> pins = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.jobtype_hasparttime);
        if (data != null) {
            pins = new Gson().fromJson(data, new ZhaoPinParttimeListType().getType());
        }
        return pins;
    }
}
