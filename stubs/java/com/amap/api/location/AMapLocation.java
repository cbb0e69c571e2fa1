/*
 * Stand-in for AMap location SDK's AMapLocation (not rebuilt): an Android fix with the province,
 * city, district and area code that Android's Geocoder gives for it (the postal code stands in for
 * the area code); extras "citycode" and "desc" as AMap's.
 */
package com.amap.api.location;

import android.location.Address;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.services.core.HostGeocoder;

public final class AMapLocation extends Location {
	private String province, city, district, adCode;

	AMapLocation(Location fix, Address address) {
		super(fix);
		Bundle extras = new Bundle();
		if (address != null) {
			province = address.getAdminArea();
			city = HostGeocoder.city(address);
			district = address.getSubLocality();
			adCode = address.getPostalCode();
			extras.putString("citycode", adCode);
			extras.putString("desc", HostGeocoder.format(address));
		}
		setExtras(extras);
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	public String getAdCode() {
		return adCode;
	}
}
