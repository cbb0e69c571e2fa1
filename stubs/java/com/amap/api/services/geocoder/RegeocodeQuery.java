/* Stand-in for AMap search SDK's RegeocodeQuery (not rebuilt): a point to describe. */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public final class RegeocodeQuery {
	private final LatLonPoint point;

	public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
		this.point = point;
	}

	public LatLonPoint getPoint() {
		return point;
	}
}
