/*
 * Completes a city-and-town pick from the town picker. The chosen city's data id becomes
 * activity.cityCode, and the result is returned with -1.0 for both coordinates, the city name, the
 * picked town text and the town id.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.commonzp.data.TownPickerDialog;
import com.evberio.commonzp.entity.Province;

final class ProvinceCityPickListener implements TownPickerDialog.TownSelectListener {
    private final Province.City city;

    ProvinceCityPickListener(ProvinceBetaActivity activity, Province.City city) {
        this.activity = activity;
        this.city = city;
    }
    final ProvinceBetaActivity activity;

    @Override
    public final void onTownSelected(StringBuffer town, int townId) {
        activity.cityCode = String.valueOf(city.getDataId());
        ProvinceBetaActivity.returnResult(activity, -1.0F, -1.0F, city.getName(), String.valueOf(town), activity.cityCode, townId);
    }
}
