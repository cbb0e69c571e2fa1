/*
 * Stand-in for AMap 2D map SDK's AMap (not rebuilt; a map is a renderer): keeps the camera and the
 * markers that the stand-in MapView draws. Only the members the app calls.
 */
package com.amap.api.maps2d;

import android.view.View;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	private final MapView view;
	final List<Marker> markers = new ArrayList<Marker>();
	LatLng target = new LatLng(0, 0);
	float zoom = 10;
	InfoWindowAdapter infoWindowAdapter;

	AMap(MapView view) {
		this.view = view;
	}

	public void moveCamera(CameraUpdate update) {
		if (update.target != null) {
			target = update.target;
		}
		zoom = Math.max(3, Math.min(19, update.zoom));
		view.invalidate();
	}

	public void animateCamera(CameraUpdate update) {
		moveCamera(update);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options, view);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}
}
