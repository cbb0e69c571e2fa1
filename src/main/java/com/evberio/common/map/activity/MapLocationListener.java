/*
 * Receives AMap location fixes for MapActivity, ignores the Android framework callbacks, and
 * passes each non-null fix on as coordinates, a city code and the raw fix.
 */
package com.evberio.common.map.activity;

import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

/** 高德地图定位监听类 */
final class MapLocationListener implements AMapLocationListener {

  final MapActivity activity;

  MapLocationListener(MapActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {}

  @Override
  public final void onProviderEnabled(String provider) {}

  @Override
  public final void onProviderDisabled(String provider) {}

  @Override
  public final void onLocationChanged(Location location) {}

  @Override
  public final void onLocationChanged(AMapLocation location) {
    if (location != null) {
      // Stored before the listener is called, so the activity's last fix is already current when
      // onLocated runs.
      activity.lastLocation = location;
      final double latitude = location.getLatitude();
      final double longitude = location.getLongitude();
      String citycode = null;
      Bundle locBundle = location.getExtras();
      if (locBundle != null) {
        // The city code comes from the fix's extras under the "citycode" key and stays null when
        // the fix carries no extras.
        citycode = locBundle.getString("citycode");
        locBundle.getString("desc");
      }
      if (activity.mapListener != null) {
        activity.mapListener.onLocated(latitude, longitude, citycode, location);
      }
    }
  }
}
