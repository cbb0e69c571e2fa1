/*
 * Handles taps in the right-hand list of ProvinceFilterFragment1 and reports them through
 * onDistrictSelected. In mode 0 the list is read as distance choices around the user, otherwise as
 * districts of the selected province.
 */
package com.evberio.commonzp.fragment;

import android.view.View;
import android.widget.AdapterView;

final class DistrictItemClickListener implements AdapterView.OnItemClickListener {
	final ProvinceFilterFragment1 fragment;

	DistrictItemClickListener(ProvinceFilterFragment1 provinceFilterFragment1) {
		fragment = provinceFilterFragment1;
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		String subTitle=null;
		// distance level passed to the listener; 0 for "nearby"
		int distances=0;
		// Mode 0 maps rows to distance levels: row 0 gives 0, row 1 gives 1, row 2 gives 3, row 3
		// gives 5; for row 2 the subtitle is districtNames.get(2) and the last argument is 3. Rows
		// past 3 leave the subtitle null and distance 0.
		if(fragment.selectListener!=null&&fragment.mode==0){
			switch(position){
			case 0:
				subTitle="附近";
				break;
			case 1:
				subTitle=fragment.districtNames.get(1);
				distances = 1;
				break;
			case 2:
				subTitle=fragment.districtNames.get(2);
				distances = 3;
				break;
			case 3:
				subTitle=fragment.districtNames.get(3);
				distances = 5;
				break;
			default:
				break;
			}

			
			// Nearby picks carry -1 instead of a province index and a fixed title, since no
			// province applies.
			fragment.selectListener.onDistrictSelected(-1, position, "附近", subTitle, distances);
		}else if(fragment.selectListener!=null){
			// Remembers the district so later reads of districtIndex match the row; -1 marks the
			// last argument as unused here.
			fragment.districtIndex=position;
			subTitle=fragment.districtNames.get(fragment.districtIndex);
			fragment.selectListener.onDistrictSelected(fragment.provinceIndex, fragment.districtIndex, fragment.selectedProvince, subTitle, -1);
		}
		
	}
}
