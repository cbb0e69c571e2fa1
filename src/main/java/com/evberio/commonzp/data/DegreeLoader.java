/*
 * Reads the comdegree raw resource as text and has Gson parse it into a List<BaseData> through
 * DegreeListType; returns null if the resource could not be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

public final class DegreeLoader {
    public static List<BaseData> loadDegrees(Context context) {
        List<BaseData> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.comdegree);
        if (data != null) {
            pojos = new Gson().fromJson(data, new DegreeListType().getType());
        }
        return pojos;
    }
}
