/*
 * Shows TownPickerDialog twice for the third hot city, 广州, and clicks rows of its list. Row 3
 * reports the city name joined with the town name and that town's id. Row 0, the city's own entry,
 * reports the city name alone with the city's id.
 */
package com.evberio.commonzp.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import com.evberio.commonzp.R;
import com.evberio.commonzp.entity.Province;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TownPickerDialogTest {

	@Test
	public void reportsCityPlusTownOrCityAloneForItsOwnEntry() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Index 2 of the hot cities is the city whose towns are used below.
		Province.City guangzhou = RegionLoader.loadHotCities(activity).get(2);
		final String[] name = new String[1];
		final int[] id = new int[1];
		TownPickerDialog picker = new TownPickerDialog();
		TownPickerDialog.TownSelectListener listener = new TownPickerDialog.TownSelectListener() {
			@Override
			public void onTownSelected(StringBuffer town, int townId) {
				name[0] = town.toString();
				id[0] = townId;
			}
		};
		List<Province.Town> towns = guangzhou.towns;

		picker.show(activity, guangzhou, towns);
		// The listener is set after show, so the dialog has to read it at click time, not when it
		// is built.
		picker.setListener(listener);
		ListView list = (ListView) ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow()
				.findViewById(R.id.contact_contact_listview);
		list.performItemClick(null, 3, 3);
		assertEquals("广州天河区", name[0]);
		assertEquals(440106, id[0]);

		// Showing again builds a new dialog, so the list is looked up afresh from the latest
		// dialog instead of being reused.
		picker.show(activity, guangzhou, towns);
		list = (ListView) ((AlertDialog) ShadowDialog.getLatestDialog()).getWindow()
				.findViewById(R.id.contact_contact_listview);
		list.performItemClick(null, 0, 0);
		assertEquals("广州", name[0]);
		assertEquals(440100, id[0]);
	}
}
