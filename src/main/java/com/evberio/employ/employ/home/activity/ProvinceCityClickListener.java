/*
 * Picks a hot city. The clicked view's tag holds its index into activity.hotCities, and both go to
 * ProvinceBetaActivity.selectCity.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

final class ProvinceCityClickListener implements View.OnClickListener {
    final ProvinceBetaActivity activity;

    ProvinceCityClickListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The tag must be an Integer or this cast throws.
        Integer index = (Integer) view.getTag();
        ProvinceBetaActivity.selectCity(activity, index, activity.hotCities);
    }
}
