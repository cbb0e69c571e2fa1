/* Stand-in for AMap search SDK's GeocodeResult (not rebuilt): the addresses found for a name. */
package com.amap.api.services.geocoder;

import java.util.List;

public final class GeocodeResult {
	private final List<GeocodeAddress> addresses;

	GeocodeResult(List<GeocodeAddress> addresses) {
		this.addresses = addresses;
	}

	public List<GeocodeAddress> getGeocodeAddressList() {
		return addresses;
	}
}
