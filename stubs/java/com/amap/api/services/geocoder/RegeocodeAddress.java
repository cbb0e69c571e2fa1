/* Stand-in for AMap search SDK's RegeocodeAddress (not rebuilt): made from an Android Address. */
package com.amap.api.services.geocoder;

import android.location.Address;

import com.amap.api.services.core.HostGeocoder;

public final class RegeocodeAddress {
	private final Address address;

	RegeocodeAddress(Address address) {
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
	public String getAdCode() {
		return address.getPostalCode();
	}
}
