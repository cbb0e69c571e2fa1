/* Stand-in for AMap search SDK's PoiItem (not rebuilt): a place, here made from an Android Address. */
package com.amap.api.services.core;

import android.location.Address;

public class PoiItem {
	private final Address address;

	public PoiItem(Address address) {
		this.address = address;
	}

	public String getTitle() {
		return HostGeocoder.building(address);
	}

	public String getSnippet() {
		return address.getThoroughfare() != null ? address.getThoroughfare() : address.getAddressLine(0);
	}

	public String getCityName() {
		return HostGeocoder.city(address);
	}

	public String getCityCode() {
		return address.getPostalCode();
	}

	public String getProvinceName() {
		return address.getAdminArea();
	}

	public LatLonPoint getLatLonPoint() {
		return new LatLonPoint(address.getLatitude(), address.getLongitude());
	}
}
