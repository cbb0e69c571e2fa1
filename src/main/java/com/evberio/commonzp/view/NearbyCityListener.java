package com.evberio.commonzp.view;

import com.evberio.commonzp.adapter.ChoiceAdapter;

/**
 * A city tap shows that city's towns in the right-hand list.
 */
final class NearbyCityListener implements ChoiceAdapter.OnItemSelectListener {
	final NearbyView view;

	NearbyCityListener(NearbyView view) {
		this.view = view;
	}

	@Override
	public final void onItemSelected(int position) {
		if (position < view.townsByCity.size()) {
			view.townNames.clear();
			view.townNames.addAll(view.townsByCity.get(position));
			view.townAdapter.notifyDataSetChanged();
			view.savedIndex = position;
		}
	}
}
