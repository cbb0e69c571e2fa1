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
	 * cityPosition indexes provinces directly, with no -1 offset. The result carries the city id
	 * as a string and the town id.
	 */
	@Override
	public void onTownSelected(int cityPosition, int townPosition, int localId,
			String localName) {
		Province.Town t = activity.provinces.get(cityPosition).cities
				.get(townPosition).towns.get(localId);
		ProvinceActivity.returnCity(activity, localName, activity.provinces.get(cityPosition).cities
				.get(townPosition).getDataId() + "", t.getDataId(), -1);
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
