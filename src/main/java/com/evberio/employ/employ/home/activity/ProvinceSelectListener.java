/*
 * Forwards a tap in the full city list to ProvinceBetaActivity.selectCity with the tapped index
 * and activity.allCities. Hot-city taps take the same path with their own list.
 */
package com.evberio.employ.employ.home.activity;

import com.evberio.commonzp.adapter.CityListAdapter;

final class ProvinceSelectListener implements CityListAdapter.OnCityClickListener {
    final ProvinceBetaActivity activity;

    ProvinceSelectListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCityClick(int index) {
        ProvinceBetaActivity.selectCity(activity, index, activity.allCities);
    }
}
