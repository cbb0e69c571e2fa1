/* Stand-in for AMap search SDK's LatLonPoint (not rebuilt): a point in degrees. */
package com.amap.api.services.core;

public final class LatLonPoint {
	private final double latitude, longitude;

	public LatLonPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
