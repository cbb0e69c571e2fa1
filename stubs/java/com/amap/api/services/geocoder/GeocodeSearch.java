/*
 * Stand-in for AMap search SDK's GeocodeSearch (not rebuilt): geocoding and reverse geocoding handed
 * on to Android's Geocoder; the listener is called on the main thread with AMap's result codes.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.HostGeocoder;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
	public static final String AMAP = "autonavi";

	public interface OnGeocodeSearchListener {
		void onRegeocodeSearched(RegeocodeResult result, int rCode);

		void onGeocodeSearched(GeocodeResult result, int rCode);
	}

	private final Context context;
	private OnGeocodeSearchListener listener;

	public GeocodeSearch(Context context) {
		this.context = context;
	}

	public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
		this.listener = listener;
	}

	public void getFromLocationAsyn(final RegeocodeQuery query) {
		HostGeocoder.find(context, null, query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1,
				new HostGeocoder.Result() {
					@Override
					public void onResult(List<Address> addresses, int code) {
						if (listener != null) {
							listener.onRegeocodeSearched(new RegeocodeResult(query,
									addresses.isEmpty() ? null : new RegeocodeAddress(addresses.get(0))), code);
						}
					}
				});
	}

	public void getFromLocationNameAsyn(GeocodeQuery query) {
		// Asks for up to ten addresses by name alone; the city the GeocodeQuery was made with is
		// dropped, unlike AMap, which searches within that city.
		HostGeocoder.find(context, query.locationName, 0, 0, 10, new HostGeocoder.Result() {
			@Override
			public void onResult(List<Address> addresses, int code) {
				List<GeocodeAddress> list = new ArrayList<GeocodeAddress>();
				for (Address address : addresses) {
					list.add(new GeocodeAddress(address));
				}
				if (listener != null) {
					listener.onGeocodeSearched(new GeocodeResult(list), code);
				}
			}
		});
	}
}
