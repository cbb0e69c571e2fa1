/*
 * Handles back from the second-level fragment by asking the activity to show the province list
 * again.
 */
package com.evberio.commonzp.activity;

import com.evberio.commonzp.fragment.ProvinceFilterFragment2;

/**
 * 返回第一级
 * 
 */
final class ProvinceBackListener implements ProvinceFilterFragment2.OnBackListener {
	final ProvinceActivity activity;

	ProvinceBackListener(ProvinceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.showProvinces();
	}
}
