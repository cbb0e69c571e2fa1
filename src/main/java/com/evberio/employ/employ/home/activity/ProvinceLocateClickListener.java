/*
 * Starts a new location lookup on each tap. A loading dialog is shown and a new LocationHelper
 * replaces activity.locator. The activity is set as its callback before locating starts, so a
 * result always has a receiver.
 */
package com.evberio.employ.employ.home.activity;

import android.view.View;

import com.evberio.common.map.c.LocationHelper;
import com.evberio.common.utils.DialogUtil;

final class ProvinceLocateClickListener implements View.OnClickListener {
    final ProvinceBetaActivity activity;

    ProvinceLocateClickListener(ProvinceBetaActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        DialogUtil.showLoading(activity);
        activity.locator = new LocationHelper(activity);
        activity.locator.setCallback(activity);
        activity.locator.startLocating();
    }
}
