/*
 * Tests the region picker against its bundled region data. One test walks the province, city and
 * town lists to a town. The other selects a municipality, whose districts fill the second list,
 * then the nearby entry, whose distances replace them. A final pick finishes the activity with
 * cityName, cityCode, cityId and distance.
 */
package com.evberio.commonzp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.evberio.commonzp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ProvinceActivityTest {

	private static void click(ListView list, int position) {
		// Builds the row view from the adapter and uses the position as the id too. Idling then
		// runs what the activity posts in reaction, such as filling the next list.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void picksProvinceCityAndTownFromBundledRegions() {
		ProvinceActivity activity = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
		ListView provinces = (ListView) activity.findViewById(R.id.province_listview1);
		// 0 附近, 1 北京, 2 上海, 3 广东
		assertEquals("广东", provinces.getAdapter().getItem(3));
		click(provinces, 3);

		ListView cities = (ListView) activity.findViewById(R.id.city_listView1);
		ListView towns = (ListView) activity.findViewById(R.id.city_listView2);
		assertEquals(3, cities.getAdapter().getCount());
		// Choosing a province fills the towns list at once from its first city, before any city is
		// clicked.
		assertEquals("荔湾区", towns.getAdapter().getItem(0));
		click(cities, 1);
		assertEquals("南山区", towns.getAdapter().getItem(2));
		click(towns, 2);

		ShadowActivity shadow = Shadows.shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadow.getResultCode());
		Intent data = shadow.getResultIntent();
		assertEquals("深圳", data.getStringExtra("cityName"));
		assertEquals("440300", data.getStringExtra("cityCode"));
		assertEquals(440305, data.getIntExtra("cityId", 0));
		// A town pick returns -1 as distance, while the nearby pick in the next test returns -1 as
		// cityId, so the two kinds of result differ in which field is -1.
		assertEquals(-1, data.getIntExtra("distance", 0));
	}

	@Test
	public void municipalityListsDistrictsAndNearbyReturnsDistance() {
		ProvinceActivity activity = Robolectric.buildActivity(ProvinceActivity.class).setup().get();
		ListView provinces = (ListView) activity.findViewById(R.id.province_listview1);
		ListView districts = (ListView) activity.findViewById(R.id.province_listview2);
		click(provinces, 1);
		assertEquals("朝阳区", districts.getAdapter().getItem(2));
		click(provinces, 0);
		// After the nearby entry, the second list holds distances, with 3公里 at index 2 where 朝阳区
		// stood.
		assertEquals("3公里", districts.getAdapter().getItem(2));
		click(districts, 2);

		Intent data = Shadows.shadowOf(activity).getResultIntent();
		assertEquals("3公里", data.getStringExtra("cityName"));
		assertEquals(-1, data.getIntExtra("cityId", 0));
		assertEquals(3, data.getIntExtra("distance", 0));
	}
}
