/* Stand-in for AMap 2D map SDK's CameraUpdate (not rebuilt): a move of the camera to a point and/or zoom. */
package com.amap.api.maps2d;

import com.amap.api.maps2d.model.LatLng;

public final class CameraUpdate {
	final LatLng target;
	final float zoom;

	CameraUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
