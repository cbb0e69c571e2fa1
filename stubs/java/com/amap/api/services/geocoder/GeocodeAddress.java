/* Stand-in for AMap search SDK's GeocodeAddress (not rebuilt): made from an Android Address. */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.HostGeocoder;
import com.amap.api.services.core.LatLonPoint;

public final class GeocodeAddress {
	private final Address address;

	GeocodeAddress(Address address) {
		this.address = address;
	}

	public String getFormatAddress() {
		return HostGeocoder.format(address);
	}

	public String getBuilding() {
		return HostGeocoder.building(address);
	}

	public String getProvince() {
		return address.getAdminArea();
	}

	public String getCity() {
		return HostGeocoder.city(address);
	}

	public String getDistrict() {
		return address.getSubLocality();
	}

	/** Android's Address has no area code; its postal code stands in. */
	public String getAdcode() {
		return address.getPostalCode();
	}

	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(address.getLatitude(), address.getLongitude());
	}
}
