/*
 * Handles taps in the city list of ProvinceFilterFragment2: it records the tapped row as the
 * current city, reveals the town list, highlights the row and reports the province and city
 * indexes to the area listener. The stored cityIndex is what TownItemClickListener later reads
 * when a town is tapped.
 */
package com.evberio.commonzp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class CityItemClickListener implements AdapterView.OnItemClickListener {

	final ProvinceFilterFragment2 fragment;
	CityItemClickListener(ProvinceFilterFragment2 provinceFilterFragment2) {
		fragment = provinceFilterFragment2;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// Stored first so a later town tap reports this city; until a city is tapped the index
		// stays 0.
		fragment.cityIndex=position;
		// The town column is revealed on the first city tap and left visible afterwards.
		if(fragment.townListView.getVisibility()==View.GONE){
			fragment.townListView.setVisibility(View.VISIBLE);
		}
		fragment.cityAdapter.setSelectedPosition(position);
		OnAreaSelectListenerHolder.call(fragment);
	}

	private static final class OnAreaSelectListenerHolder {
		static void call(ProvinceFilterFragment2 fragment) {
			// setAreaListener must have been called, since onCitySelected is invoked without a
			// null check.
			ProvinceFilterFragment2.OnAreaSelectListener listener=fragment.areaListener;
			int provinceIndex=fragment.provinceIndex;
			int cityIndex=fragment.cityIndex;
			fragment.cityNames.get(fragment.cityIndex);
			listener.onCitySelected(provinceIndex,cityIndex);
		}
	}
}
