/*
 * Info-window adapter that MapActivity installs on the map. Both methods return null, which leaves
 * the marker's window to the map library's default rendering.
 */
package com.evberio.common.map.activity;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.Marker;

final class NoInfoWindowAdapter implements AMap.InfoWindowAdapter {
    final MapActivity activity;

    NoInfoWindowAdapter(MapActivity activity) {
	this.activity = activity;
    }

    @Override
    public final View getInfoContents(Marker marker) {
	return null;
    }

    @Override
    public final View getInfoWindow(Marker marker) {
	return null;
    }
}
