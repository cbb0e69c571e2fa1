/*
 * Reads the salary raw resource as text and has Gson parse it into a List<BaseData> through
 * SalaryListType; returns null if the resource could not be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.BaseData;

import java.util.List;

public final class SalaryLoader {
    public static List<BaseData> loadSalaries(Context context) {
        List<BaseData> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.salary);
        if (data != null) {
            pojos = new Gson().fromJson(data, new SalaryListType().getType());
        }
        return pojos;
    }
}
