/*
 * Handles first-level picks in the province picker. Row 0 is the nearby list, and every later row
 * maps to provinces at position - 1. Depending on the province's data, a pick returns at once,
 * lists its cities in place, or opens the city and town fragment.
 */
package com.evberio.commonzp.activity;

import com.evberio.commonzp.entity.Province;
import com.evberio.commonzp.fragment.ProvinceFilterFragment1;

/**
 * 第一级筛选
 * 
 */
final class ProvinceFilter1Listener implements ProvinceFilterFragment1.OnProvinceSelectListener {
	final ProvinceActivity activity;

	ProvinceFilter1Listener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProvinceSelected(int position, String name) {
		// Row 0 switches the province fragment to mode 0 and fills it with the nearby names.
		if (position == 0) {
			// nearby city
			activity.provinceFragment.setMode(0);
			activity.provinceFragment.setDistricts(activity.nearbyNames);
			activity.provinceFragment.refresh();
		} else {
			activity.provinceFragment.setMode(1);
			// The offset exists because row 0 is the nearby entry, so position 1 maps to province
			// index 0.
			Province p = activity.provinces.get(position - 1);
			// A province with no cities is returned directly. Its own id serves as both the string
			// and the numeric id, and localId is -1.
			if (p.cities == null) {
				ProvinceActivity.returnCity(activity, p.getName(), p.getDataId() + "", p.getDataId(), -1);
			} else {
				// Only when there is more than one city and the first city has towns does the city
				// fragment replace the province fragment, starting on city 0's towns. Otherwise
				// the city names are listed in the province fragment in mode 1.
				if (p.cities.size() > 1 && p.cities.get(0).towns != null) {
					activity.cityFragment.setCities(
							ProvinceActivity.getCityNames(activity, position - 1),
							position - 1);
					activity.cityFragment.setTowns(ProvinceActivity.getTownNames(activity, position - 1, 0));
					activity.cityFragment.setTitle(name);
					activity.cityFragment.refresh();
					activity.transaction = activity.fragmentManager
							.beginTransaction();
					activity.transaction.show(activity.cityFragment);
					activity.transaction.hide(activity.provinceFragment);
					activity.transaction.commit();
					ProvinceActivity.setCityLevel(activity);
				} else {
					activity.provinceFragment.setDistricts(ProvinceActivity
							.getCityNames(activity, position - 1));
					activity.provinceFragment.refresh();
				}
			}
		}
	}

	@Override
	public void onDistrictSelected(int position, int index, String provinceName,
			String cityName, int localId) {
		// A non-negative localId marks a nearby pick. It is returned with an empty id string and
		// -1 as the data id.
		if (localId >= 0) {
			ProvinceActivity.returnCity(activity, cityName, "", -1, localId);
		} else {
			// position is treated with the same row-0 offset as in onProvinceSelected, and index
			// selects the city within that province.
			Province p = activity.provinces.get(position - 1);
			Province.City c = p.cities.get(index);
			ProvinceActivity.returnCity(activity, provinceName, c.getDataId() + "", c.getDataId(), -1);
		}
	}
}
