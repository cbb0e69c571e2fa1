/*
 * Click handler for the city picker's title bar that forwards the tap to the fragment's back
 * listener.
 */
package com.evberio.commonzp.fragment;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	final ProvinceFilterFragment2 fragment;

	BackClickListener(ProvinceFilterFragment2 provinceFilterFragment2) {
		fragment = provinceFilterFragment2;
	}

	@Override
	public final void onClick(View v) {
		// setBackListener must have been called before the bar is tapped, because the listener is
		// invoked without a null check.
		fragment.backListener.onBack();
	}
}
