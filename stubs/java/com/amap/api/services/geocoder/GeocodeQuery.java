/* Stand-in for AMap search SDK's GeocodeQuery (not rebuilt): an address to look up (Android's Geocoder takes no city code). */
package com.amap.api.services.geocoder;

public final class GeocodeQuery {
	final String locationName;

	public GeocodeQuery(String locationName, String city) {
		this.locationName = locationName;
	}
}
