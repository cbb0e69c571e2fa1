/*
 * Handles taps in the town list of ProvinceFilterFragment2 and reports the province, city and town
 * indexes with the current city name to the area listener.
 */
package com.evberio.commonzp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class TownItemClickListener implements AdapterView.OnItemClickListener {

	final ProvinceFilterFragment2 fragment;
	TownItemClickListener(ProvinceFilterFragment2 provinceFilterFragment2) {
		fragment = provinceFilterFragment2;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		fragment.townIndex=position;
		ProvinceFilterFragment2.OnAreaSelectListener listener=fragment.areaListener;
		int provinceIndex=fragment.provinceIndex;
		// cityIndex is the last city tapped, or 0 if none has been tapped since the fragment was
		// created.
		int cityIndex=fragment.cityIndex;
		// Looked up from cityNames, which setCities replaces.
		String cityName=fragment.cityNames.get(fragment.cityIndex);
		fragment.townNames.get(fragment.townIndex);
		// The tapped row is passed as the town index; setAreaListener must have been called, since
		// there is no null check.
		listener.onTownSelected(provinceIndex,cityIndex,position,cityName);
	}
}
