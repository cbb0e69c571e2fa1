package com.evberio.common.map.c;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Robolectric's Geocoder answering with the places a test puts here, for any point or name. */
@Implements(Geocoder.class)
public class PlacesGeocoder {
	public static final List<Address> places = new ArrayList<Address>();
	/** Set to answer every request with an error, as the service does without a network. */
	public static boolean failing;

	public static Address place(String building, String line, String city, double lat, double lon) {
		Address address = new Address(Locale.CHINA);
		address.setFeatureName(building);
		address.setAddressLine(0, line);
		address.setAdminArea("广东省");
		address.setLocality(city);
		address.setSubLocality("天河区");
		address.setPostalCode("510620");
		address.setLatitude(lat);
		address.setLongitude(lon);
		places.add(address);
		return address;
	}

	@Implementation
	protected void getFromLocation(double lat, double lon, int max, Geocoder.GeocodeListener listener) {
		if (failing) {
			listener.onError("service not available");
			return;
		}
		listener.onGeocode(new ArrayList<Address>(places.subList(0, Math.min(max, places.size()))));
	}

	@Implementation
	protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
		getFromLocation(0, 0, max, listener);
	}
}
