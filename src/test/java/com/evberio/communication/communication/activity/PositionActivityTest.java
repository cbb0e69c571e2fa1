/*
 * Opens the map screen with a coordinate, a building and an address in its intent. It then checks
 * that the marker sits at that coordinate, that a toast shows the building, and that the action
 * bar title is the chat-position string.
 */
package com.evberio.communication.communication.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.amap.api.maps2d.model.Marker;
import com.evberio.communication.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PositionActivityTest {

	@Test
	public void showsTheGivenPointOnTheMap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionActivity.class)
				.putExtra("longitude", 113.264385).putExtra("latitude", 23.129112)
				.putExtra("building", "Tower A").putExtra("address", "1 Example Road");
		// setup() drives the activity through create, start and resume before returning, so the
		// checks below see whatever those lifecycle steps built.
		PositionActivity activity = Robolectric.buildActivity(PositionActivity.class, intent).setup().get();

		// The marker is read by reflection from the private field of that exact name, so renaming
		// the field breaks this test.
		Marker marker = ReflectionHelpers.getField(activity, "marker");
		// The 1e-9 tolerance allows only floating-point round-off, so the coordinate must come
		// back unchanged.
		assertEquals(23.129112, marker.getPosition().latitude, 1e-9);
		assertEquals(113.264385, marker.getPosition().longitude, 1e-9);
		assertEquals("Tower A", ShadowToast.getTextOfLatestToast());
		assertEquals(activity.getString(R.string.commu_chat_position), ((TextView) activity
				.findViewById(R.id.commu_map_actionbar).findViewById(R.id.common_actionbar_title_txt)).getText().toString());
	}
}
