/*
 * Reacts to location events for LocateActivity. A fix is stored in the activity and the list is
 * made visible, then a reverse geocode and a nearby POI search start from that fix. A timeout is
 * passed on as a locate failure.
 */
package com.evberio.common.map.activity;

import android.view.View;

import com.amap.api.location.AMapLocation;

final class LocationListener implements MapActivity.MapListener {
    final LocateActivity activity;

    LocationListener(LocateActivity activity) {
	this.activity = activity;
    }

    @Override
    public final void onLocated(double lat, double lon, String err,
	    AMapLocation location) {
	activity.latitude = lat;
	activity.longitude = lon;
	activity.province = location.getProvince();
	activity.city = location.getCity();
	activity.adCode = location.getAdCode();
	activity.searchCity = activity.city;
	activity.district = location.getDistrict();

	activity.noticeView.setVisibility(View.GONE);
	activity.listView.setVisibility(View.VISIBLE);

	activity.reverseGeocode(activity.latitude, activity.longitude);

	// Runs after longitude is stored, because initPoiSearch reads it from the activity field.
	activity.initPoiSearch(err, activity.latitude);
	activity.searchPoi();

    }

    @Override
    public final void onTimeout() {
	// 监听地图定位超时
	if (activity.callback != null) {
	    activity.callback.onLocateFailure();
	}
    }
}
