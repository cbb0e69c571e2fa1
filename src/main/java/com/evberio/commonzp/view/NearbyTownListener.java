package com.evberio.commonzp.view;

import com.evberio.commonzp.adapter.ChoiceAdapter;

/**
 * A town tap becomes the text the picker shows; "不限" shows as empty, as in NearbyView.
 */
final class NearbyTownListener implements ChoiceAdapter.OnItemSelectListener {
	final NearbyView view;

	NearbyTownListener(NearbyView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(int position) {
		view.showText = view.townNames.get(position).replace("不限", "");
	}
}
