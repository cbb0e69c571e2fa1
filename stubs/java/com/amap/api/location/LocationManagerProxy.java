/*
 * Stand-in for the old AMap location SDK's LocationManagerProxy (not rebuilt; location is a device):
 * hands the requests on to Android's LocationManager ("lbs" = the network provider, plus GPS once
 * enabled) and gives each fix, described through Android's Geocoder, to the listener on the main thread.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.amap.api.services.core.HostGeocoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LocationManagerProxy {
	private final Context context;
	private final LocationManager manager;
	private final Map<AMapLocationListener, LocationListener> listeners = new HashMap<AMapLocationListener, LocationListener>();
	private boolean gps;

	private LocationManagerProxy(Context context) {
		this.context = context.getApplicationContext();
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy(context);
	}

	public void setGpsEnable(boolean enable) {
		gps = enable;
	}

	public void requestLocationUpdates(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		LocationListener relay = new LocationListener() {
			@Override
			public void onLocationChanged(final Location fix) {
				final LocationListener self = this;
				HostGeocoder.find(context, null, fix.getLatitude(), fix.getLongitude(), 1, new HostGeocoder.Result() {
					@Override
					public void onResult(List<Address> addresses, int code) {
						if (listeners.get(listener) == self) {
							listener.onLocationChanged(new AMapLocation(fix, addresses.isEmpty() ? null : addresses.get(0)));
						}
					}
				});
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		removeUpdates(listener);
		listeners.put(listener, relay);
		List<String> providers = manager.getAllProviders();
		try {
			for (String name : new String[] { LocationManager.NETWORK_PROVIDER, gps ? LocationManager.GPS_PROVIDER : null }) {
				if (providers.contains(name)) {
					manager.requestLocationUpdates(name, minTime, minDistance, relay, Looper.getMainLooper());
				}
			}
		} catch (SecurityException e) {
			// no location permission: no fix comes, as on a device with location off
		}
	}

	public void removeUpdates(AMapLocationListener listener) {
		LocationListener relay = listeners.remove(listener);
		if (relay != null) {
			manager.removeUpdates(relay);
		}
	}

	public void destroy() {
		for (LocationListener relay : listeners.values()) {
			manager.removeUpdates(relay);
		}
		listeners.clear();
	}
}
