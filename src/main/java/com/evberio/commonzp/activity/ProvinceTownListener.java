package com.evberio.commonzp.activity;

import com.evberio.commonzp.entity.Province;
import com.evberio.commonzp.fragment.ProvinceFilterFragment2;

/**
 * 第三级筛选
 */
final class ProvinceTownListener implements ProvinceFilterFragment2.OnAreaSelectListener {
	final ProvinceActivity activity;

	ProvinceTownListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	/**
	 * provinceIndex indexes provinces directly, with no -1 offset. The result carries the city id
	 * as a string and the town id.
	 */
	@Override
	public void onTownSelected(int provinceIndex, int cityIndex, int townIndex,
			String cityName) {
		Province.Town town = activity.provinces.get(provinceIndex).cities
				.get(cityIndex).towns.get(townIndex);
		ProvinceActivity.returnCity(activity, cityName, activity.provinces.get(provinceIndex).cities
				.get(cityIndex).getDataId() + "", town.getDataId(), -1);
	}

	/**
	 * Only retitles the city fragment; nothing finishes here.
	 */
	@Override
	public void onCitySelected(int provinceIndex, int cityIndex) {
		activity.cityFragment.setTowns(ProvinceActivity
				.getTownNames(activity, provinceIndex, cityIndex));
		activity.cityFragment.refresh();
	}
}
