/*
 * Handles taps on the POI list. It moves the orange highlight from the previously tapped row to
 * the new one, then copies the tapped POI into the activity's location fields and shows it on the
 * map.
 */
package com.evberio.common.map.activity;

import android.view.View;
import android.widget.AdapterView;

import com.evberio.common.R;
import com.evberio.common.map.poi.PoiInfo;

final class ItemClickListener implements AdapterView.OnItemClickListener {
    final LocateActivity activity;

    ItemClickListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	if (activity.selectedView != null) {
	    activity.selectedView.setBackgroundResource(android.R.color.transparent);
	}
	activity.selectedView = view;
	activity.selectedView
		.setBackgroundResource(R.color.common_orange_tran);
	activity.listView.setItemChecked(position, true);

	// district and adCode are not set here, so they keep the values from the last geocode or
	// location fix.
	PoiInfo poiInfo = activity.adapter.getPoi(position);
	if (poiInfo != null) {
	    activity.longitude = poiInfo.getLongitude();
	    activity.latitude = poiInfo.getLatitude();
	    activity.formatAddress = poiInfo.getFullAddress();
	    activity.building = poiInfo.getTitle();
	    activity.province = poiInfo.getProvinceName();
	    activity.city = poiInfo.getCityName();
	    activity.showLocation(activity.longitude, activity.latitude,
		    activity.building, activity.formatAddress);
	}
    }
}
