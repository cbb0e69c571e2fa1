/*
 * Part of the stand-in for AMap's search and location SDKs (not AMap code): hands geocoding on to
 * Android's Geocoder and brings the answer back to the main thread. Result codes as AMap's: 0 done,
 * 27 when the geocoding service fails (network).
 */
package com.amap.api.services.core;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class HostGeocoder {
	public interface Result {
		void onResult(List<Address> addresses, int code);
	}

	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/** Addresses near a point (name == null) or for a place name, at most max of them. */
	public static void find(Context context, final String name, final double lat, final double lon, final int max,
			final Result result) {
		final Geocoder geocoder = new Geocoder(context);
		if (Build.VERSION.SDK_INT >= 33) {
			Geocoder.GeocodeListener listener = new Geocoder.GeocodeListener() {
				@Override
				public void onGeocode(List<Address> addresses) {
					post(result, addresses, 0);
				}

				@Override
				public void onError(String message) {
					post(result, null, 27);
				}
			};
			if (name == null) {
				geocoder.getFromLocation(lat, lon, max, listener);
			} else {
				geocoder.getFromLocationName(name, max, listener);
			}
			return;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					post(result, name == null ? geocoder.getFromLocation(lat, lon, max)
							: geocoder.getFromLocationName(name, max), 0);
				} catch (IOException e) {
					post(result, null, 27);
				}
			}
		}.start();
	}

	private static void post(final Result result, final List<Address> addresses, final int code) {
		MAIN.post(new Runnable() {
			@Override
			public void run() {
				result.onResult(addresses == null ? Collections.<Address> emptyList() : addresses, code);
			}
		});
	}

	/** The address lines joined, as AMap's formatted address. */
	public static String format(Address address) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
			text.append(address.getAddressLine(i));
		}
		return text.toString();
	}

	public static String city(Address address) {
		return address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
	}

	public static String building(Address address) {
		return address.getPremises() != null ? address.getPremises() : address.getFeatureName();
	}
}
