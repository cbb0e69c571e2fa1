/*
 * Tests the screen that picks a position to send. A shadow geocoder is filled with named places
 * and a location fix is simulated. The result intent produced by the action bar's right button is
 * then checked. locate() prepares the screen and send() presses the button and returns the result.
 * Between them, each test takes the located address, a list entry or a search result. The
 * geocoder's place list is static, so it is cleared after every test.
 */
package com.evberio.communication.communication.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.evberio.common.map.c.PlacesGeocoder;
import com.evberio.communication.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlacesGeocoder.class)
public class SendPositionAcitivityTest {

	@After
	public void clearPlaces() {
		// Without this, places added by one test would carry over into the next through the static
		// list.
		PlacesGeocoder.places.clear();
	}

	private SendPositionAcitivity locate() {
		// Two places are registered before the activity starts. The first test expects the first
		// of them to be reported for the fix below, and the list test expects both as entries.
		PlacesGeocoder.place("Tower A", "体育西路1号", "广州市", 23.13, 113.26);
		PlacesGeocoder.place("Tower B", "体育西路2号", "广州市", 23.14, 113.27);
		SendPositionAcitivity activity = Robolectric.buildActivity(SendPositionAcitivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SendPositionAcitivity.class)).setup().get();
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(23.1301);
		fix.setLongitude(113.2601);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// The location update and whatever it posts are handled on the main looper, so the looper
		// is drained several times before any check.
		for (int i = 0; i < 3; i++) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	private Intent send(SendPositionAcitivity activity) {
		activity.findViewById(R.id.commu_position_actionbar).findViewById(R.id.common_actionbar_right_layout)
				.performClick();
		ShadowActivity shadow = shadowOf(activity);
		// Pressing the button must finish the screen with result code 1, and the result intent is
		// what the caller would receive.
		assertTrue(activity.isFinishing());
		assertEquals(1, shadow.getResultCode());
		return shadow.getResultIntent();
	}

	@Test
	public void returnsTheLocatedAddress() {
		Intent result = send(locate());

		assertEquals("体育西路1号", result.getStringExtra("address"));
		assertEquals("Tower A", result.getStringExtra("building"));
		assertEquals("广州市", result.getStringExtra("city"));
		assertEquals("510620", result.getStringExtra("adCode"));
		assertEquals(23.1301, result.getDoubleExtra("latitude", 0), 1e-9);
		assertEquals(113.2601, result.getDoubleExtra("longitude", 0), 1e-9);
	}

	@Test
	public void returnsThePlacePickedFromTheList() {
		SendPositionAcitivity activity = locate();
		ListView list = (ListView) activity.findViewById(R.id.common_map_locate_list);
		assertEquals(2, list.getAdapter().getCount());
		// Clicking position 1 selects the second place, so the result carries its building and
		// coordinates instead of the located ones. The expected address here has a province prefix
		// that the first test's address lacks.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);

		Intent result = send(activity);
		assertEquals("Tower B", result.getStringExtra("building"));
		assertEquals("广东省广州市体育西路2号", result.getStringExtra("address"));
		assertEquals(23.14, result.getDoubleExtra("latitude", 0), 1e-9);
	}

	@Test
	public void returnsTheSearchedAddressInTheLocatedCity() {
		SendPositionAcitivity activity = locate();
		// Clearing and refilling after location means the search sees only the two new places.
		// Only the second shares the fix's city, and it is the one expected.
		PlacesGeocoder.places.clear();
		PlacesGeocoder.place("Hall C", "深南大道3号", "深圳市", 22.54, 114.05);
		PlacesGeocoder.place("Hall D", "天河路4号", "广州市", 23.13, 113.32);
		((EditText) activity.findViewById(R.id.commu_position_search_txt)).setText(" 天河路 ");
		// The query was entered with surrounding spaces, so the expectation covers trimming. One
		// idle lets the search result arrive before sending.
		activity.findViewById(R.id.commu_position_search_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent result = send(activity);
		assertEquals("Hall D", result.getStringExtra("building"));
		assertEquals("天河路4号", result.getStringExtra("address"));
		assertEquals(113.32, result.getDoubleExtra("longitude", 0), 1e-9);
	}
}
