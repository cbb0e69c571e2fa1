/*
 * Returns a town from the history list, found by the Integer index held in the tapped view's tag.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

import com.evberio.commonzp.entity.Province;

final class ProvinceTownClickListener implements View.OnClickListener {
    final ProvinceBetaActivity activity;

    ProvinceTownClickListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Integer index = (Integer) view.getTag();
        Province.Town town = activity.historyTowns.get(index.intValue());
        // The stored name holds city and town separated by "@#"
        String[] items = town.getName().split("@#");
        // The town's data id serves as both the city code string and the town id. A name such as
        // "X@#Y" gives city X and town Y. The name must contain the separator so that items[1]
        // exists.
        activity.cityCode = String.valueOf(town.getDataId());
        ProvinceBetaActivity.returnResult(activity, -1.0F, -1.0F, items[0], items[1], activity.cityCode, town.getDataId());
    }
}
