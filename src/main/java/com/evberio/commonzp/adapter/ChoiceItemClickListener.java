/*
 * Handles a row tap by reading the row position from the view's tag and selecting it in the owning
 * ChoiceAdapter, which repaints the list. It then reports the position to the adapter's listener
 * when one is set.
 */
package com.evberio.commonzp.adapter;

import android.view.View;

final class ChoiceItemClickListener implements View.OnClickListener {
	final ChoiceAdapter owner;

	ChoiceItemClickListener(ChoiceAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.selectedPosition = (Integer) v.getTag();
		owner.selectPosition(owner.selectedPosition);
		if (owner.listener != null) {
			owner.listener.onItemSelected(owner.selectedPosition);
		}
	}
}
