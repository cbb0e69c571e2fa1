/*
 * Returns the currently located city as the result. It passes the activity's latitude and
 * longitude, an empty town, the stored city code and -1 as the town id. When currentCityName is
 * empty the tap does nothing.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

import com.evberio.common.utils.StringUtils2;

final class ProvinceSearchClickListener implements View.OnClickListener {
    final ProvinceBetaActivity activity;

    ProvinceSearchClickListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!StringUtils2.isEmpty(activity.currentCityName)) {
            ProvinceBetaActivity.returnResult(activity,
                    activity.latitude,
                    activity.longitude,
                    activity.currentCityName,
                    "",
                    activity.cityCode,
                    -1
            );
        }
    }
}
