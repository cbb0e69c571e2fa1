/* Stand-in for AMap 2D map SDK's MarkerOptions (not rebuilt): only the members the app calls. */
package com.amap.api.maps2d.model;

public final class MarkerOptions {
	float anchorU = 0.5f, anchorV = 1f;
	BitmapDescriptor icon;

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}
}
