/*
 * Handles taps in the province list of ProvinceFilterFragment1: it makes sure the district column
 * is visible and, when a select listener is set, records the province, highlights its row and
 * reports it.
 */
package com.evberio.commonzp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

	final ProvinceFilterFragment1 fragment;

	ProvinceItemClickListener(ProvinceFilterFragment1 provinceFilterFragment1) {
		fragment = provinceFilterFragment1;
	}

	
	
	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The district column is revealed even when no listener is set.
		fragment.showDistrictList();
		if(fragment.selectListener!=null){
			fragment.provinceIndex=position;
			// The name comes from the fragment's current provinceNames, which setProvinces
			// replaces.
			fragment.selectedProvince=fragment.provinceNames.get(fragment.provinceIndex);
			fragment.provinceAdapter.setSelectedPosition(position);
			// The host is expected to answer by calling setDistricts with that province's
			// districts.
			fragment.selectListener.onProvinceSelected(position,fragment.selectedProvince);
		}
	}

}
