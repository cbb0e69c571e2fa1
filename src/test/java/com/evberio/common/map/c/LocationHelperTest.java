/*
 * Robolectric tests that start a LocationHelper on a plain activity, feed it simulated network
 * fixes and record every LocationCallback call in results. PlacesGeocoder is installed as a
 * shadow; tests register a place with place or set failing, and clearPlaces resets both statics
 * after each test. Each recorded call is success flag, area code, city, province, latitude and
 * longitude joined by bars and ended by a semicolon.
 */
package com.evberio.common.map.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.evberio.common.map.b.LocationCallback;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class LocationHelperTest {
	private final StringBuilder results = new StringBuilder();
	private final LocationCallback callback = new LocationCallback() {
		@Override
		public void onLocationResult(int isSuccess, String adCode, String cityName, String provinceName, double lat,
				double lon) {
			results.append(isSuccess).append('|').append(adCode).append('|').append(cityName).append('|')
					.append(provinceName).append('|').append(lat).append('|').append(lon).append(';');
		}
	};

	@After
	public void clearPlaces() {
		// These statics outlive a test, so leaving them set would leak a place or failure into the
		// next one.
		PlacesGeocoder.places.clear();
		PlacesGeocoder.failing = false;
	}

	/** Starts a LocationHelper and gives it two fixes; only the first may be reported. */
	private LocationManager locate(Activity activity) {
		LocationHelper helper = new LocationHelper(activity);
		helper.setCallback(callback);
		helper.startLocating();

		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(23.13);
		fix.setLongitude(113.26);
		LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Two identical fixes, each followed by an idle; the single entry each test expects shows
		// the second is not reported.
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(manager).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		return manager;
	}

	@Test
	public void reportsTheCityOfTheFirstFixWithoutItsSuffix() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlacesGeocoder.place("Tower A", "体育西路1号", "广州市", 23.13, 113.26);
		locate(activity);

		// The place was registered as 广州市 and reported as 广州, with the trailing 市 removed.
		assertEquals("1|510620|广州|天河区|23.13|113.26;", results.toString());
	}

	@Test
	public void aFixWithAnAreaCodeButNoCityIsReported() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlacesGeocoder.place("Tower A", "体育西路1号", null, 23.13, 113.26);
		locate(activity);

		// A null city reaches the callback as null, which StringBuilder appends as the text null.
		assertEquals("1|510620|null|天河区|23.13|113.26;", results.toString());
	}

	@Test
	public void aFailedReverseGeocodeIsReportedAsAFailureAndStopsLocating() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		PlacesGeocoder.failing = true;
		LocationManager manager = locate(activity);

		// A failure reports 0, empty strings rather than null, and 500.0 for both coordinates.
		assertEquals("0||||500.0|500.0;", results.toString());
		// No update listeners remain registered after the failure.
		assertTrue(shadowOf(manager).getRequestLocationUpdateListeners().isEmpty());
	}

	@Test
	public void failsAtOnceWithoutANetwork() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Marks every network the connectivity service lists as disconnected before the helper
		// starts.
		for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
			shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
		}
		LocationHelper helper = new LocationHelper(activity);
		helper.setCallback(callback);
		helper.startLocating();

		// No fix was simulated and the looper never idled, so the failure was reported inside
		// startLocating.
		assertEquals("0||||500.0|500.0;", results.toString());
	}
}
