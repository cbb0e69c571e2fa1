/*
 * Reads the benefit raw resource as text and has Gson parse it into a List<Welfare> through
 * BenefitListType; returns null if the resource could not be read.
 */
package com.evberio.commonzp.data;

import android.content.Context;

import com.google.gson.Gson;
import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.Welfare;

import java.util.List;

public final class BenefitLoader {
    public static List<Welfare> load(Context context) {
        List<Welfare> pojos = null;
        final String data = EditTextUtils.readRawResource(context, R.raw.benefit);
        if (data != null) {
            pojos = new Gson().fromJson(data, new BenefitListType().getType());
        }
        return pojos;
    }
}
