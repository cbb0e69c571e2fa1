/* Stand-in for AMap 2D map SDK's LatLng (not rebuilt): a point in degrees. */
package com.amap.api.maps2d.model;

public final class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
