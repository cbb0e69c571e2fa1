/*
 * Reads the jobtype2 raw resource as text and has Gson parse it into a List<BaseData> through
 * JobType2ListType; returns null if the resource could not be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

public final class JobType2Loader {
    public static List<BaseData> load(Context context) {
        List<BaseData> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.jobtype2);
        if (data != null) {
            pojos = new Gson().fromJson(data, new JobType2ListType().getType());
        }
        return pojos;
    }
}
