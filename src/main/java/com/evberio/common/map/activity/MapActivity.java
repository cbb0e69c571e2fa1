/*
 * Base activity that hosts an AMap map view, requests location updates and shows a chosen point
 * with a single marker. setContentView must run after onCreate, because it passes the saved state
 * to the map view and creates the location manager. Subclasses name the map view through
 * getMapViewId. startLocation also arms a 12 s timeout task, and both showLocation and onPause end
 * updates through stopLocation.
 */
package com.evberio.common.map.activity;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.evberio.common.baseactivity.TrackFragmentActivity;
import com.evberio.common.map.c.PointConverter;
import com.evberio.common.utils.StringUtils2;
import com.evberio.common.utils.ToastUtils;

/**
 * 地图Activity
 * 
 */
public abstract class MapActivity extends TrackFragmentActivity {
    private Bundle savedState;
    MapListener mapListener;
    private Handler handler = new Handler();
    private LocationManagerProxy locationManager = null;
    private Runnable timeoutTask = new LocationTimeoutTask(this);
    /**
     * showLocation also uses this value as the character count after which the marker snippet
     * wraps.
     */
    private static int zoomLevel = 15;// 地图缩放级别
    private Marker marker;
    private AMap aMap;
    private MapView mapView;
    AMapLocation lastLocation;

    public interface MapListener {
	public void onLocated(double lat, double lon, String err,
		AMapLocation location);

	public void onTimeout();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	savedState = savedInstanceState;
    }

    @Override
    public void setContentView(int layoutResID) {
	super.setContentView(layoutResID);
	mapView = (MapView) findViewById(getMapViewId());
	mapView.onCreate(savedState);
	locationManager = LocationManagerProxy.getInstance(this);// 高德定位服务
	// The map, the camera zoom and the marker are set up only once, even if setContentView is
	// called again.
	if (aMap == null) {
	    aMap = mapView.getMap();
	    aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
	    marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).icon(
		    BitmapDescriptorFactory.defaultMarker(0.0f)));
	    // 设置信息窗口适配器
	    aMap.setInfoWindowAdapter(infoWindowAdapter);
	}
    }

    public abstract int getMapViewId();

    public final void startLocation() {
	// Requests updates from the lbs provider with a 2000 ms minimum interval and a 10 m minimum
	// distance.
	locationManager.requestLocationUpdates("lbs",
		2000, 10, locationListener);
	handler.postDelayed(timeoutTask, 12000);
    }

    public final void stopLocation() {
	if (locationManager != null) {
	    locationManager.removeUpdates(locationListener);
	    locationManager.destroy();
	}
	// Nulled after destroy, so repeated calls, such as from showLocation and then onPause, skip
	// the cleanup.
	locationManager = null;
    }

    public final void setMapListener(MapListener listener) {
	this.mapListener = listener;
    }

    public final void showLocation(double lng, double lat, String title,
	    String addr) {
	// Showing a point ends location updates, so later fixes cannot move the marker away from it.
	stopLocation();
	LatLonPoint llPoint = new LatLonPoint(lat, lng);
	try {
	    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(
		    PointConverter.toLatLng(llPoint), zoomLevel));
	    marker.setPosition(PointConverter.toLatLng(llPoint));
	    if (!StringUtils2.isEmpty(title)){
	    	marker.setTitle(title);
	    	ToastUtils.showToast(this, title);
	    }
	    if (!StringUtils2.isEmpty(addr)) {
		// 防止地址太长，换行显示
		String snippet = addr;
		// Wraps once after zoomLevel characters: a 20-character address becomes its first 15
		// characters, a newline, then the last 5.
		if (addr.length() > zoomLevel) {
		    snippet = new StringBuilder(
			    snippet.substring(0, zoomLevel)).append("\n")
			    .append(snippet.substring(zoomLevel, snippet.length()))
			    .toString();
		}
		marker.setSnippet(snippet);

	    }
	    // 设置可见
	    marker.setVisible(true);
	    marker.showInfoWindow();// 设置默认显示一个infowinfow
	} catch (Exception e) {
	    // Map errors are only printed, so the camera and marker may be left partly updated.
	    e.printStackTrace();
	}
    }

    @Override
    protected void onPause() {
	super.onPause();
	mapView.onPause();
	// Updates are stopped here, and onResume does not restart them.
	stopLocation();
    }

    @Override
    protected void onResume() {
	super.onResume();
	mapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Removes a pending timeout so that it cannot fire after the activity is destroyed.
	handler.removeCallbacks(timeoutTask);
	mapView.onDestroy();
    }

    private AMap.InfoWindowAdapter infoWindowAdapter = new NoInfoWindowAdapter(this);

    private AMapLocationListener locationListener = new MapLocationListener(
	    this);
}
