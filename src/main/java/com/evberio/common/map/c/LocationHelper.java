/*
 * Performs a single lookup of the device's position and city, reported through a LocationCallback.
 * startLocating first checks for any connected network: without one it reports failure at once,
 * and otherwise it requests AMap "lbs" updates and posts TimeoutTask for 9 seconds later. A fix
 * that carries a city name or adcode is reported and ends the lookup. A fix with neither starts an
 * asynchronous reverse geocode, and that reply reports instead. The searching flag, shared with
 * TimeoutTask, keeps the timeout from stopping the helper while that reply is pending.
 * stopLocating nulls the activity, manager and handler, so the instance cannot start again.
 */
package com.evberio.common.map.c;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.evberio.common.map.b.LocationCallback;
import com.evberio.common.utils.StringUtils2;

/**
 * 高德经纬度定位帮助类
 */
public final class LocationHelper implements AMapLocationListener,
    GeocodeSearch.OnGeocodeSearchListener {

  private Activity activity = null;
  private LocationManagerProxy locationManager = null;
  /**
   * Package-private so TimeoutTask can report failure through it; stopLocating sets it to null, so
   * nothing is delivered after the helper stops.
   */
  LocationCallback callback = null;
  private Handler handler = new Handler();
  /** 是否正在进行逆地理编码 */
  Boolean searching = false;

  /** 定位超时任务 */
  Runnable timeoutTask = new TimeoutTask(this);
  private GeocodeSearch geocodeSearch;
  /**
   * Kept from the last fix so onRegeocodeSearched can report the coordinates that the reverse
   * geocode was started from.
   */
  private Double latitude;
  private Double longitude;

  public LocationHelper(Activity activity) {
    this.activity = activity;
    this.searching = false;
    // 初始化定位,只采用定位,含网络定位
    locationManager = LocationManagerProxy.getInstance(this.activity);
    locationManager.setGpsEnable(true);
  }

  /**
   * 开始定位
   */
  public final void startLocating() {
    ConnectivityManager connectivity =
        (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Any one network in the CONNECTED state is enough; a null array counts as no connection.
    NetworkInfo[] infos = connectivity.getAllNetworkInfo();
    boolean isConnected = false;
    if (infos != null) {
      for (int i = 0; i < infos.length; i++) {
        NetworkInfo.State state = infos[i].getState();
        if (state == NetworkInfo.State.CONNECTED) {
          isConnected = true;
          break;
        }
      }
    }
    if (!isConnected) {
      if (callback != null) {
        // Failure is reported as 0, empty strings and 500 for both coordinates, which lies outside
        // any real latitude or longitude, so callers can tell it from a fix.
        callback.onLocationResult(0, "", "", "", 500, 500);
      }
      stopLocating();
    } else {
      locationManager.requestLocationUpdates("lbs", 2000, 10, this);// 定位间隔2秒，最小距离10米
      // When the 9 seconds pass, TimeoutTask reports failure and stops the helper unless a reverse
      // geocode is running.
      handler.postDelayed(timeoutTask, 9 * 1000);// 超时后自动停止定位
    }
  }

  /**
   * 设置定位回调类
   * 
   * @param callback
   */
  public final void setCallback(LocationCallback callback) {
    this.callback = callback;
  }

  /**
   * Each resource is null-checked, so a second call, such as one after the timeout has already
   * stopped the helper, does nothing more.
   */
  public final void stopLocating() {
    if (locationManager != null) {
      locationManager.removeUpdates(this);// 停止定位
      locationManager.destroy();
    }
    activity = null;
    callback = null;
    geocodeSearch = null;
    locationManager = null;
    if (handler != null) {
      // Removing the pending timeout here keeps a reported result from being followed by a timeout
      // failure later.
      handler.removeCallbacks(timeoutTask);
      handler = null;
    }
  }

  @Override
  public final void onLocationChanged(Location location) {}

  @Override
  public void onProviderDisabled(String provider) {}

  @Override
  public void onProviderEnabled(String provider) {}

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {}

  @Override
  public void onLocationChanged(AMapLocation location) {
    if (location != null) {
      latitude = location.getLatitude();// 获取纬度
      longitude = location.getLongitude();// 获取经度
      String locateCityName = location.getCity();
      String locateCityCode = location.getAdCode();
      // The fix goes to a reverse geocode only when both the city name and the adcode are empty;
      // either one alone is enough to report directly.
      if (StringUtils2.isEmpty(locateCityName) && StringUtils2.isEmpty(locateCityCode)) {
        synchronized (searching) {
          // Tells TimeoutTask not to stop the helper while the query runs, because stopping would
          // drop the callback that the reply needs.
          searching = true;
        }
        LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
        geocodeSearch = new GeocodeSearch(activity);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // Searches within 200 metres of the fix, with the point given in AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
      } else {
        // Drops the last character when the name contains 市 anywhere, so "北京市" becomes "北京"; a
        // name without it is kept whole.
        if (locateCityName != null && locateCityName.contains("市")) {
          locateCityName = locateCityName.substring(0, locateCityName.length() - 1);
        }
        // Callers receive the district, not a province, as provinceName.
        String provinceName = location.getDistrict();
        System.out.println("cityname===" + locateCityName);
        System.out.println("经度:" + longitude + "|纬度:" + latitude);
        if (callback != null) {
          callback.onLocationResult(1, locateCityCode, locateCityName, provinceName, latitude,
              longitude);
        }
        // Stopping right after the report removes the updates, so a later fix cannot report again.
        stopLocating();
      }
    }
  }

  @Override
  public void onGeocodeSearched(GeocodeResult result, int rCode) {}

  @Override
  public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

    // Other result codes report a failure, as the timeout does, and stop.
    if (rCode == 0) {
      // A success code with no result or no address reports nothing, and the helper still stops
      // below.
      if (result != null && result.getRegeocodeAddress() != null) {
        RegeocodeAddress address = result.getRegeocodeAddress();
        String cityName = address.getCity();
        // An empty or null city name is passed on unchanged.
        if (!StringUtils2.isEmpty(cityName)) {
          if (cityName.contains("市")) {
            cityName = cityName.substring(0, cityName.length() - 1);
          }
        }
        String provinceName = address.getDistrict();
        System.out.println("cityname===" + cityName);
        String cityCode = address.getAdCode();
        if (callback != null) {
          callback.onLocationResult(1, cityCode, cityName, provinceName, latitude, longitude);
        }
      }
    } else if (callback != null) {
      callback.onLocationResult(0, "", "", "", 500, 500);
    }
    // Cleared for every reply, with or without an address; the helper stops either way.
    synchronized (searching) {
      searching = false;
    }
    stopLocating();
  }
}
